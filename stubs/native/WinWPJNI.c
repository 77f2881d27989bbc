/*
 * Stand-in for the Windows DLL WinWPJNI, the main native library of the client (loaded by
 * WinShell and MeetingManager). It holds the natives of WinShell, WinDraw, SysInfo, NAudio,
 * NPhone, NVideo, NVideoMM, NVideoXSender, NVideoMMSender, NVideoMMWebView, PPTViewer,
 * AnnotationWindow, AppShareSource, AppShareViewer, NSSLConnection, NURLConnection, TCon,
 * Outlook and OSXIEViewer.
 * Plain behaviour: no window, no device, neutral values, no call back into Java. The
 * networking natives (WinINet, native SSL) throw IOException so the Java fallbacks run.
 * WinShell's folders live under $IXBEREL_APPDATA, or $HOME/.ixberel when it is not set.
 */
#include <jni.h>
#include <limits.h>
#include <pthread.h>
#include <pwd.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <sys/sysinfo.h>
#include <unistd.h>

#define UI(name) Java_com_ixberel_jni_ui_##name
#define MEDIA(name) Java_com_ixberel_jni_media_##name
#define NET(name) Java_com_ixberel_jni_net_##name

static const char *home(void)
{
    const char *h = getenv("HOME");
    struct passwd *pw;
    if (h == NULL || *h == 0) {
        pw = getpwuid(getuid());
        h = pw != NULL ? pw->pw_dir : "/tmp";
    }
    return h;
}

/* path = base + sub, made with every missing parent; base = $IXBEREL_APPDATA or $HOME/.ixberel */
static jstring appdir(JNIEnv *env, const char *sub)
{
    char path[PATH_MAX];
    const char *base = getenv("IXBEREL_APPDATA");
    char *p;
    if (base != NULL && *base != 0)
        snprintf(path, sizeof path, "%s%s", base, sub);
    else
        snprintf(path, sizeof path, "%s/.ixberel%s", home(), sub);
    for (p = path + 1; *p; p++) {
        if (*p == '/') {
            *p = 0;
            mkdir(path, 0700);
            *p = '/';
        }
    }
    mkdir(path, 0700);
    return (*env)->NewStringUTF(env, path);
}

static void fail(JNIEnv *env, const char *msg)
{
    (*env)->ThrowNew(env, (*env)->FindClass(env, "java/io/IOException"), msg);
}

/* ---- WinShell (all static) ---- */
static pthread_mutex_t clip_lock = PTHREAD_MUTEX_INITIALIZER;
static char *clip = NULL;

JNIEXPORT void JNICALL UI(WinShell_flashWindow)(JNIEnv *env, jclass cls, jint hWnd, jboolean flash) {}
JNIEXPORT jint JNICALL UI(WinShell_windowFromPoint)(JNIEnv *env, jclass cls, jint x, jint y) { return 0; }
JNIEXPORT jint JNICALL UI(WinShell_nFindTitledWindow0)(JNIEnv *env, jclass cls, jint parent, jstring title) { return 0; }
JNIEXPORT jint JNICALL UI(WinShell_nFindTitledWindow1)(JNIEnv *env, jclass cls, jint parent, jstring title) { return 0; }
JNIEXPORT jint JNICALL UI(WinShell_nFindTitledWindow)(JNIEnv *env, jclass cls, jstring nameClass, jstring title) { return 0; }
JNIEXPORT jint JNICALL UI(WinShell_nFindFrameWindow)(JNIEnv *env, jclass cls, jstring title) { return 0; }
JNIEXPORT jint JNICALL UI(WinShell_nGetForegroundWindow)(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT void JNICALL UI(WinShell_nMaximizeFrameWindow)(JNIEnv *env, jclass cls, jstring title) {}
JNIEXPORT void JNICALL UI(WinShell_nMinimizeFrameWindow)(JNIEnv *env, jclass cls, jstring title) {}
JNIEXPORT void JNICALL UI(WinShell_nRestoreFrameWindow)(JNIEnv *env, jclass cls, jstring title) {}
JNIEXPORT jint JNICALL UI(WinShell_nGetTemplateWindow)(JNIEnv *env, jclass cls, jlong port, jlong key) { return 0; }
JNIEXPORT void JNICALL UI(WinShell_nMaximizeWindow)(JNIEnv *env, jclass cls, jint hWnd) {}
JNIEXPORT void JNICALL UI(WinShell_nMinimizeWindow)(JNIEnv *env, jclass cls, jint hWnd) {}
JNIEXPORT void JNICALL UI(WinShell_nRestoreWindow)(JNIEnv *env, jclass cls, jint hWnd) {}
JNIEXPORT jstring JNICALL UI(WinShell_nGetUserHome)(JNIEnv *env, jclass cls) { return (*env)->NewStringUTF(env, home()); }
JNIEXPORT jstring JNICALL UI(WinShell_nGetWindowsDirectory)(JNIEnv *env, jclass cls) { return appdir(env, "/Windows"); }
JNIEXPORT void JNICALL UI(WinShell_nMoveWindowTopMost)(JNIEnv *env, jclass cls, jint hWnd) {}
JNIEXPORT void JNICALL UI(WinShell_nHideWindowTitle)(JNIEnv *env, jclass cls, jint hWnd) {}
JNIEXPORT void JNICALL UI(WinShell_nBmp2Jpg)(JNIEnv *env, jclass cls, jstring bmp, jstring jpg) {}
JNIEXPORT void JNICALL UI(WinShell_nInstallPrinter)(JNIEnv *env, jclass cls) {}
JNIEXPORT jint JNICALL UI(WinShell_nPrintFile)(JNIEnv *env, jclass cls, jstring file) { return 0; }
JNIEXPORT jint JNICALL UI(WinShell_nOpenFile)(JNIEnv *env, jclass cls, jstring file) { return 0; }
JNIEXPORT jstring JNICALL UI(WinShell_nGetMacAddress)(JNIEnv *env, jclass cls) { return (*env)->NewStringUTF(env, "00-00-00-00-00-00"); }
JNIEXPORT void JNICALL UI(WinShell_nSnapShot)(JNIEnv *env, jclass cls, jint x, jint y, jint w, jint h, jstring file) {}
/* no shortcuts here: null, which the caller skips */
JNIEXPORT jstring JNICALL UI(WinShell_nresolveShortcut)(JNIEnv *env, jclass cls, jstring path) { return NULL; }
JNIEXPORT jintArray JNICALL UI(WinShell_ngetTopWindows)(JNIEnv *env, jclass cls) { return (*env)->NewIntArray(env, 0); }
JNIEXPORT jstring JNICALL UI(WinShell_ngetWindowTitle)(JNIEnv *env, jclass cls, jint hWnd) { return (*env)->NewStringUTF(env, ""); }
JNIEXPORT void JNICALL UI(WinShell_nResizeWindow)(JNIEnv *env, jclass cls, jint hWnd, jint x, jint y, jint cx, jint cy, jint topMost) {}
JNIEXPORT void JNICALL UI(WinShell_nSetParentWindow)(JNIEnv *env, jclass cls, jint hWnd, jint parent) {}
JNIEXPORT jint JNICALL UI(WinShell_nGetFirstPopupChild)(JNIEnv *env, jclass cls, jint hWnd) { return 0; }
JNIEXPORT jstring JNICALL UI(WinShell_nGetFavoritesDir)(JNIEnv *env, jclass cls) { return appdir(env, "/Favorites"); }
/* ends in '/', because getAppConfDir appends "\\stem" */
JNIEXPORT jstring JNICALL UI(WinShell_nGetUserProfileLocalAppDir)(JNIEnv *env, jclass cls) { return appdir(env, "/"); }
JNIEXPORT void JNICALL UI(WinShell_nSaveImageInJpeg)(JNIEnv *env, jclass cls, jstring file, jint w, jint h, jintArray data) {}

/* the clipboard is a buffer in this process */
JNIEXPORT void JNICALL UI(WinShell_copy)(JNIEnv *env, jclass cls, jstring text)
{
    const char *s = text != NULL ? (*env)->GetStringUTFChars(env, text, NULL) : NULL;
    pthread_mutex_lock(&clip_lock);
    free(clip);
    clip = s != NULL ? strdup(s) : NULL;
    pthread_mutex_unlock(&clip_lock);
    if (s != NULL)
        (*env)->ReleaseStringUTFChars(env, text, s);
}

JNIEXPORT jstring JNICALL UI(WinShell_paste)(JNIEnv *env, jclass cls)
{
    jstring r;
    pthread_mutex_lock(&clip_lock);
    r = (*env)->NewStringUTF(env, clip != NULL ? clip : "");
    pthread_mutex_unlock(&clip_lock);
    return r;
}

/* ---- WinDraw (static) ---- */
JNIEXPORT jobject JNICALL UI(WinDraw_getImageSize)(JNIEnv *env, jclass cls, jstring file)
{
    jclass dim = (*env)->FindClass(env, "java/awt/Dimension");
    if (dim == NULL)
        return NULL;
    return (*env)->NewObject(env, dim, (*env)->GetMethodID(env, dim, "<init>", "(II)V"), 1, 1);
}

/* a blank white picture */
JNIEXPORT void JNICALL UI(WinDraw_drawFile)(JNIEnv *env, jclass cls, jstring file, jint w, jint h, jintArray pixels)
{
    jint *px = pixels != NULL ? (*env)->GetIntArrayElements(env, pixels, NULL) : NULL;
    jsize i, n = px != NULL ? (*env)->GetArrayLength(env, pixels) : 0;
    for (i = 0; i < n; i++)
        px[i] = 0x00FFFFFF;
    if (px != NULL)
        (*env)->ReleaseIntArrayElements(env, pixels, px, 0);
}

/* ---- SysInfo ---- */
JNIEXPORT void JNICALL NET(SysInfo_JNIFinalize)(JNIEnv *env, jobject self) {}
JNIEXPORT jint JNICALL NET(SysInfo_JNIGetCPU)(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL NET(SysInfo_JNIGetNET)(JNIEnv *env, jobject self, jint dir) { return 0; }

/* {total, free} in bytes, at most INT_MAX each */
JNIEXPORT jintArray JNICALL NET(SysInfo_JNIGetMemory)(JNIEnv *env, jobject self)
{
    struct sysinfo si;
    jint mem[2] = {0, 0};
    jintArray r = (*env)->NewIntArray(env, 2);
    if (r != NULL && sysinfo(&si) == 0) {
        unsigned long long total = (unsigned long long) si.totalram * si.mem_unit;
        unsigned long long avail = (unsigned long long) si.freeram * si.mem_unit;
        mem[0] = total > INT_MAX ? INT_MAX : (jint) total;
        mem[1] = avail > INT_MAX ? INT_MAX : (jint) avail;
        (*env)->SetIntArrayRegion(env, r, 0, 2, mem);
    }
    return r;
}

/* 0 computer name, 1 user name, 8 host name; anything else "n/a" */
JNIEXPORT jstring JNICALL NET(SysInfo_JNIGetSysInfo)(JNIEnv *env, jobject self, jint id)
{
    char buf[256] = "n/a";
    const char *user = getenv("USER");
    struct passwd *pw;
    if (id == 0 || id == 8) {
        if (gethostname(buf, sizeof buf) != 0)
            strcpy(buf, "n/a");
        buf[sizeof buf - 1] = 0;
    } else if (id == 1) {
        if (user == NULL && (pw = getpwuid(getuid())) != NULL)
            user = pw->pw_name;
        if (user != NULL)
            snprintf(buf, sizeof buf, "%s", user);
    }
    return (*env)->NewStringUTF(env, buf);
}

/* ---- NAudio: no device ---- */
static float volume = 0.5f;

JNIEXPORT void JNICALL MEDIA(NAudio_nsetCompressMode)(JNIEnv *env, jobject self, jint mode) {}
JNIEXPORT void JNICALL MEDIA(NAudio_nopenAudio)(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL MEDIA(NAudio_ncloseAudio)(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL MEDIA(NAudio_nstartPlayback)(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL MEDIA(NAudio_nstopPlayback)(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL MEDIA(NAudio_nstartRecord)(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL MEDIA(NAudio_nstopRecord)(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL MEDIA(NAudio_nsetVolume)(JNIEnv *env, jobject self, jfloat v) { volume = v; }
JNIEXPORT jfloat JNICALL MEDIA(NAudio_ngetVolume)(JNIEnv *env, jobject self) { return volume; }
JNIEXPORT void JNICALL MEDIA(NAudio_nsetInputDevice)(JNIEnv *env, jobject self, jint id) {}
JNIEXPORT void JNICALL MEDIA(NAudio_nselectMic)(JNIEnv *env, jobject self) {}
JNIEXPORT jint JNICALL MEDIA(NAudio_ngetNAudioThread)(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL MEDIA(NAudio_ngetInputDeviceNumber)(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jstring JNICALL MEDIA(NAudio_ngetInputDeviceInfo)(JNIEnv *env, jobject self, jint id) { return (*env)->NewStringUTF(env, ""); }
/* silence, always the same length */
JNIEXPORT jbyteArray JNICALL MEDIA(NAudio_nrtp2pcm)(JNIEnv *env, jobject self, jbyteArray rtp, jint hid) { return (*env)->NewByteArray(env, 320); }
JNIEXPORT jbyteArray JNICALL MEDIA(NAudio_npcm2rtp)(JNIEnv *env, jobject self, jbyteArray pcm, jint hid) { return (*env)->NewByteArray(env, 0); }
JNIEXPORT jlong JNICALL MEDIA(NAudio_nGetBufferLength)(JNIEnv *env, jclass cls) { return 0; }

/* ---- NPhone ---- */
JNIEXPORT void JNICALL MEDIA(NPhone_ndial)(JNIEnv *env, jobject self, jstring number) {}
JNIEXPORT void JNICALL MEDIA(NPhone_nhangup)(JNIEnv *env, jobject self) {}

/* ---- NVideo: no window, never pulls packets ---- */
JNIEXPORT jint JNICALL MEDIA(NVideo_nCreateView)(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT void JNICALL MEDIA(NVideo_nBmp2Jpg)(JNIEnv *env, jclass cls, jstring src, jstring dst) {}
JNIEXPORT void JNICALL MEDIA(NVideo_nSnapShot)(JNIEnv *env, jclass cls, jint x, jint y, jint w, jint h, jstring file) {}
JNIEXPORT void JNICALL MEDIA(NVideo_nSnapShotDesktop)(JNIEnv *env, jclass cls, jstring file) {}
JNIEXPORT void JNICALL MEDIA(NVideo_nSnapShotArea)(JNIEnv *env, jclass cls, jstring file) {}
JNIEXPORT jint JNICALL MEDIA(NVideo_ngetResWidth)(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jint JNICALL MEDIA(NVideo_ngetResHeight)(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT void JNICALL MEDIA(NVideo_nstartPlayer)(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL MEDIA(NVideo_nstopPlayer)(JNIEnv *env, jobject self) {}
/* "installed", so no codec installer is started */
JNIEXPORT jboolean JNICALL MEDIA(NVideo_ncodecInstalled)(JNIEnv *env, jobject self) { return JNI_TRUE; }
JNIEXPORT void JNICALL MEDIA(NVideo_nopen)(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL MEDIA(NVideo_nclose)(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL MEDIA(NVideo_nsetFrameRate)(JNIEnv *env, jobject self, jfloat fps) {}
JNIEXPORT void JNICALL MEDIA(NVideo_nsetDataRate)(JNIEnv *env, jobject self, jint rate) {}
JNIEXPORT void JNICALL MEDIA(NVideo_nsetResolution)(JNIEnv *env, jobject self, jint type) {}
JNIEXPORT void JNICALL MEDIA(NVideo_nsetID)(JNIEnv *env, jobject self, jshort id) {}
JNIEXPORT void JNICALL MEDIA(NVideo_nSetPlacement)(JNIEnv *env, jobject self, jint x, jint y, jint w, jint h, jint vw, jint vh) {}

/* ---- NVideoMM ---- */
JNIEXPORT jint JNICALL MEDIA(NVideoMM_nCreateView)(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT void JNICALL MEDIA(NVideoMM_nopen)(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL MEDIA(NVideoMM_nclose)(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL MEDIA(NVideoMM_nstartPlay)(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL MEDIA(NVideoMM_nstopPlay)(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL MEDIA(NVideoMM_naddVideo)(JNIEnv *env, jobject self, jint id) {}
JNIEXPORT void JNICALL MEDIA(NVideoMM_nremoveVideo)(JNIEnv *env, jobject self, jint id) {}
JNIEXPORT void JNICALL MEDIA(NVideoMM_nSetPlacement)(JNIEnv *env, jobject self, jint x, jint y, jint w, jint h, jint a, jint b) {}
JNIEXPORT void JNICALL MEDIA(NVideoMM_nsetVideoLayout)(JNIEnv *env, jobject self, jint layout) {}
JNIEXPORT void JNICALL MEDIA(NVideoMM_nfloatWindow)(JNIEnv *env, jobject self, jboolean on) {}

/* ---- NVideoXSender, NVideoMMSender, NVideoMMWebView: no camera, never send a packet ---- */
JNIEXPORT void JNICALL MEDIA(NVideoXSender_nopen)(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL MEDIA(NVideoXSender_nclose)(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL MEDIA(NVideoXSender_nsetNAudioThread)(JNIEnv *env, jobject self, jint t) {}
JNIEXPORT void JNICALL MEDIA(NVideoXSender_nsetFrameRate)(JNIEnv *env, jobject self, jfloat fps) {}
JNIEXPORT void JNICALL MEDIA(NVideoXSender_nsetDataRate)(JNIEnv *env, jobject self, jint rate) {}
JNIEXPORT void JNICALL MEDIA(NVideoXSender_nsetResolution)(JNIEnv *env, jobject self, jint type) {}
JNIEXPORT void JNICALL MEDIA(NVideoXSender_nsetCaptureProperties)(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL MEDIA(NVideoXSender_nstartCaptureFromFile)(JNIEnv *env, jobject self, jstring file) {}
JNIEXPORT void JNICALL MEDIA(NVideoXSender_nstartCaptureTV)(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL MEDIA(NVideoXSender_nstartCapture)(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL MEDIA(NVideoXSender_nstopCapture)(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL MEDIA(NVideoXSender_nsetTVChannel)(JNIEnv *env, jobject self, jint ch) {}
/* no file chooser: null, as when the user cancels */
JNIEXPORT jstring JNICALL MEDIA(NVideoXSender_nopenMediaFile)(JNIEnv *env, jobject self, jint filter) { return NULL; }

JNIEXPORT void JNICALL MEDIA(NVideoMMSender_nopen)(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL MEDIA(NVideoMMSender_nclose)(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL MEDIA(NVideoMMSender_nsetFrameRate)(JNIEnv *env, jobject self, jfloat fps) {}
JNIEXPORT void JNICALL MEDIA(NVideoMMSender_nsetDataRate)(JNIEnv *env, jobject self, jint rate) {}
JNIEXPORT void JNICALL MEDIA(NVideoMMSender_nsetResolution)(JNIEnv *env, jobject self, jint type) {}
JNIEXPORT void JNICALL MEDIA(NVideoMMSender_nstartCapture)(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL MEDIA(NVideoMMSender_nstopCapture)(JNIEnv *env, jobject self) {}

JNIEXPORT void JNICALL MEDIA(NVideoMMWebView_nopen)(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL MEDIA(NVideoMMWebView_nclose)(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL MEDIA(NVideoMMWebView_nsetFrameRate)(JNIEnv *env, jobject self, jfloat fps) {}
JNIEXPORT void JNICALL MEDIA(NVideoMMWebView_nsetDataRate)(JNIEnv *env, jobject self, jint rate) {}
JNIEXPORT void JNICALL MEDIA(NVideoMMWebView_nsetResolution)(JNIEnv *env, jobject self, jint type) {}
JNIEXPORT void JNICALL MEDIA(NVideoMMWebView_nstartCapture)(JNIEnv *env, jobject self, jstring a, jstring b) {}
JNIEXPORT void JNICALL MEDIA(NVideoMMWebView_nstopCapture)(JNIEnv *env, jobject self) {}

/* ---- PPTViewer: PowerPoint is not installed ---- */
JNIEXPORT void JNICALL UI(PPTViewer_nOpen)(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL UI(PPTViewer_nClose)(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL UI(PPTViewer_nStartShow)(JNIEnv *env, jobject self, jstring file) {}
JNIEXPORT void JNICALL UI(PPTViewer_nEndShow)(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL UI(PPTViewer_nPauseShow)(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL UI(PPTViewer_nResumeShow)(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL UI(PPTViewer_nGotoSlide)(JNIEnv *env, jobject self, jint n) {}
JNIEXPORT void JNICALL UI(PPTViewer_nSetPPTPlacement)(JNIEnv *env, jobject self, jint x, jint y, jint w, jint h, jint a, jint b) {}
JNIEXPORT void JNICALL UI(PPTViewer_nConvertToImage)(JNIEnv *env, jobject self, jstring file, jstring dir) {}
JNIEXPORT void JNICALL UI(PPTViewer_nConvertToBMPImage)(JNIEnv *env, jobject self, jstring file, jstring dir) {}
JNIEXPORT jboolean JNICALL UI(PPTViewer_nIsPPTSupported)(JNIEnv *env, jobject self) { return JNI_FALSE; }

/* ---- AnnotationWindow ---- */
JNIEXPORT void JNICALL UI(AnnotationWindow_open)(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL UI(AnnotationWindow_close)(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL UI(AnnotationWindow_setPassive)(JNIEnv *env, jobject self, jboolean passive) {}
JNIEXPORT void JNICALL UI(AnnotationWindow_receiveData)(JNIEnv *env, jobject self, jbyteArray data) {}
JNIEXPORT void JNICALL UI(AnnotationWindow_show)(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL UI(AnnotationWindow_hide)(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL UI(AnnotationWindow_setCommand)(JNIEnv *env, jobject self, jint cmd) {}
JNIEXPORT void JNICALL UI(AnnotationWindow_updateStatus)(JNIEnv *env, jobject self, jint status) {}
JNIEXPORT void JNICALL UI(AnnotationWindow_nSetPlacement)(JNIEnv *env, jobject self, jint x, jint y, jint w, jint h, jint a, jint b) {}
JNIEXPORT jint JNICALL UI(AnnotationWindow_getHWnd)(JNIEnv *env, jobject self) { return 0; }

/* ---- AppShareSource, AppShareViewer: nothing to share or show ---- */
JNIEXPORT void JNICALL UI(AppShareSource_startSharing)(JNIEnv *env, jobject self, jint hWnd) {}
JNIEXPORT void JNICALL UI(AppShareSource_stopSharing)(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL UI(AppShareSource_newClient)(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL UI(AppShareSource_removeClient)(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL UI(AppShareSource_nputRequest)(JNIEnv *env, jobject self, jbyteArray req, jint len) {}
JNIEXPORT jbyteArray JNICALL UI(AppShareSource_ngetSendBuffer)(JNIEnv *env, jobject self) { return (*env)->NewByteArray(env, 0); }

JNIEXPORT jint JNICALL UI(AppShareViewer_nCreateView)(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT void JNICALL UI(AppShareViewer_nfullScreen)(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL UI(AppShareViewer_nfloatWindow)(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL UI(AppShareViewer_nopen)(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL UI(AppShareViewer_nclose)(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL UI(AppShareViewer_nstartShare)(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL UI(AppShareViewer_nstopShare)(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL UI(AppShareViewer_nSetPlacement)(JNIEnv *env, jobject self, jint x, jint y, jint w, jint h, jint a, jint b) {}
JNIEXPORT void JNICALL UI(AppShareViewer_nputData)(JNIEnv *env, jobject self, jbyteArray data, jint len) {}

/* ---- Outlook, OSXIEViewer, TCon ---- */
JNIEXPORT void JNICALL UI(Outlook_nCreateInvitation)(JNIEnv *env, jobject self, jstring text) {}
JNIEXPORT jint JNICALL UI(OSXIEViewer_nCreateView)(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT void JNICALL Java_com_ixberel_jni_tcon_TCon_startTCon(JNIEnv *env, jobject self) {}

/* ---- NSSLConnection: no native SSL, the Java sockets are used ---- */
JNIEXPORT void JNICALL NET(NSSLConnection_nInitialize)(JNIEnv *env, jclass cls) {}
JNIEXPORT jint JNICALL NET(NSSLConnection_nConnect)(JNIEnv *env, jobject self, jstring host, jint port) { fail(env, "native SSL not available"); return 0; }
JNIEXPORT jint JNICALL NET(NSSLConnection_nConnectViaProxy)(JNIEnv *env, jobject self, jstring host, jint port, jstring proxyHost, jint proxyPort, jstring auth) { fail(env, "native SSL not available"); return 0; }
JNIEXPORT jbyteArray JNICALL NET(NSSLConnection_nRead)(JNIEnv *env, jobject self, jint handle, jint len) { fail(env, "native SSL not available"); return NULL; }
JNIEXPORT void JNICALL NET(NSSLConnection_nWrite)(JNIEnv *env, jobject self, jint handle, jbyteArray data, jint off, jint len) { fail(env, "native SSL not available"); }

/* ---- NURLConnection: no WinINet, the Java fallbacks are used ---- */
JNIEXPORT void JNICALL NET(NURLConnection_nInternetCloseHandle)(JNIEnv *env, jobject self, jint handle) {}
JNIEXPORT jint JNICALL NET(NURLConnection_nInternetOpen)(JNIEnv *env, jobject self) { fail(env, "WinINet not available"); return 0; }
JNIEXPORT jint JNICALL NET(NURLConnection_nInternetConnect)(JNIEnv *env, jobject self, jint h, jstring host, jint port) { fail(env, "WinINet not available"); return 0; }
JNIEXPORT jint JNICALL NET(NURLConnection_nHttpOpenRequest)(JNIEnv *env, jobject self, jint h, jstring object, jstring verb, jboolean secure) { fail(env, "WinINet not available"); return 0; }
JNIEXPORT jboolean JNICALL NET(NURLConnection_nHttpSendRequest)(JNIEnv *env, jobject self, jint h, jbyteArray data, jint len) { fail(env, "WinINet not available"); return JNI_FALSE; }
JNIEXPORT jint JNICALL NET(NURLConnection_nInternetOpenUrl)(JNIEnv *env, jobject self, jint h, jstring url) { fail(env, "WinINet not available"); return 0; }
JNIEXPORT jbyteArray JNICALL NET(NURLConnection_nInternetReadFile)(JNIEnv *env, jobject self, jint h, jint len) { fail(env, "WinINet not available"); return NULL; }
