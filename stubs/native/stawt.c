/*
 * Stand-in for the Windows DLL stawt (loaded by WinShell and MeetingManager): the canvas and
 * embedded-window natives of JAWTCanvas, IEViewer, SimpleIEViewer and PPTViewer1, all in
 * embed.h. No window is created; handles are 0.
 */
#include "embed.h"
