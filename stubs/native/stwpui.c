/*
 * Stand-in for the Windows DLL stwpui (loaded on its own by the demo mains of IEViewer,
 * SimpleIEViewer and PPTViewer1): the same natives as stawt, from embed.h. No window is
 * created; handles are 0.
 */
#include "embed.h"
