/*
 * Stand-in for the embedded-window natives shared by the Windows DLLs stawt and stwpui:
 * com.ixberel.jni.ui.JAWTCanvas, IEViewer, SimpleIEViewer and PPTViewer1 (the browser and
 * slide-show controls placed in a canvas's native window). Included once by stawt.c and once
 * by stwpui.c; named .h so the build does not make a library of it.
 * No native window exists here: every handle is 0 and every other call does nothing.
 */
#include <jni.h>

#define EMBED(cls, name) JNIEXPORT JNICALL Java_com_ixberel_jni_ui_##cls##_##name

/* JAWTCanvas */
jint EMBED(JAWTCanvas, nGetCanvasHWnd)(JNIEnv *env, jobject self) { return 0; }
jint EMBED(JAWTCanvas, nGetCanvasParentHWnd)(JNIEnv *env, jobject self) { return 0; }

/* IEViewer and SimpleIEViewer: the same 14 natives */
#define BROWSER(cls) \
void EMBED(cls, nOpen)(JNIEnv *env, jobject self, jint hWnd, jstring url) {} \
void EMBED(cls, nClose)(JNIEnv *env, jobject self, jint hWnd) {} \
void EMBED(cls, nPrintPage)(JNIEnv *env, jobject self) {} \
void EMBED(cls, nSetURL)(JNIEnv *env, jobject self, jint hWnd, jstring url) {} \
void EMBED(cls, nBack)(JNIEnv *env, jobject self, jint hWnd) {} \
void EMBED(cls, nForward)(JNIEnv *env, jobject self, jint hWnd) {} \
void EMBED(cls, nFavorite)(JNIEnv *env, jobject self, jint hWnd) {} \
void EMBED(cls, nRefresh)(JNIEnv *env, jobject self, jint hWnd) {} \
void EMBED(cls, nStop)(JNIEnv *env, jobject self, jint hWnd) {} \
void EMBED(cls, nGetLocation)(JNIEnv *env, jobject self, jint hWnd) {} \
void EMBED(cls, nShowScrollbar)(JNIEnv *env, jobject self, jint hWnd, jboolean show) {} \
void EMBED(cls, nResizeControl)(JNIEnv *env, jobject self, jint hWnd, jint x, jint y, jint w, jint h, jint mode) {} \
jint EMBED(cls, nFindTitledWindow)(JNIEnv *env, jobject self, jstring cls_, jstring title) { return 0; } \
jint EMBED(cls, nFindFrameWindow)(JNIEnv *env, jobject self, jstring title) { return 0; }

BROWSER(IEViewer)
BROWSER(SimpleIEViewer)

/* PPTViewer1 */
void EMBED(PPTViewer1, nOpen)(JNIEnv *env, jobject self, jint hWnd, jstring url) {}
void EMBED(PPTViewer1, nClose)(JNIEnv *env, jobject self, jint hWnd) {}
void EMBED(PPTViewer1, nSetURL)(JNIEnv *env, jobject self, jint hWnd, jstring url) {}
void EMBED(PPTViewer1, nResizeControl)(JNIEnv *env, jobject self, jint hWnd, jint x, jint y, jint w, jint h, jint mode) {}
jint EMBED(PPTViewer1, nFindTitledWindow)(JNIEnv *env, jobject self, jstring cls_, jstring title) { return 0; }
jint EMBED(PPTViewer1, nFindFrameWindow)(JNIEnv *env, jobject self, jstring title) { return 0; }
