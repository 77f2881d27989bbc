/*
 * Stand-in for the Windows DLL stwphook (the keyboard/mouse hook loaded by WinShell and
 * MeetingManager). No Java class declares a native for it, so it only has to load.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) { return JNI_VERSION_1_8; }
