/*
 * Declares static native entry points for window control, shell folders, printing, image saving,
 * clipboard and snapshots, backed by three native libraries loaded when the class initializes.
 * Window handles cross the boundary as int values. getAppConfDir is the only method with Java
 * code: it appends a "stem" folder to the native local app-data path and creates it when absent.
 */
package com.ixberel.jni.ui;

import java.io.File;

public class WinShell {

	static {
		// Loading runs once, on first use of the class; if any library cannot be found the
		// UnsatisfiedLinkError leaves the class unusable, so every native method here depends on
		// all three loading.
		System.loadLibrary("WinWPJNI");
		System.loadLibrary("stwphook");
		System.loadLibrary("stawt");
	}

	public static File getAppConfDir() {
		// The backslash separator makes this a Windows-style path.
		File fstem = new File(nGetUserProfileLocalAppDir() + "\\stem");

		if (!fstem.exists()) {
			// The result of mkdirs is ignored and the File is returned either way, so callers
			// cannot assume the folder exists.
			fstem.mkdirs();
		}

		return fstem;
	}

	/**
	 * WindowFlasher calls this with true once per second and with false once when its loop ends.
	 */
	public static native void flashWindow(int hWnd, boolean flash);

	public static native int windowFromPoint(int x, int y);

	// hwndParent: 0 = desktop.
	public static native int nFindTitledWindow0(int hwndParent, String Title);

	public static native int nFindTitledWindow1(int hwndParent, String Title);

	public static native int nFindTitledWindow(String nameClass, String Title);

	public static native int nFindFrameWindow(String Title);

	/**
	 * WindowFlasher compares this against its stored handle to decide when to stop flashing.
	 */
	public static native int nGetForegroundWindow();

	public static native void nMaximizeFrameWindow(String Title);

	public static native void nMinimizeFrameWindow(String Title);

	public static native void nRestoreFrameWindow(String Title);

	public static native int nGetTemplateWindow(long dwLaunchPort, long FrameKey);

	public static native void nMaximizeWindow(int hWnd);

	public static native void nMinimizeWindow(int hWnd);

	public static native void nRestoreWindow(int hWnd);

	public static native String nGetUserHome();

	public static native String nGetWindowsDirectory();

	public static native void nMoveWindowTopMost(int hWnd);

	public static native void nHideWindowTitle(int hWnd);

	public static native void nBmp2Jpg(String BitmapFileName, String JpegFileName);

	public static native void nInstallPrinter();

	public static native int nPrintFile(String FileToPrint);

	public static native int nOpenFile(String FileName);

	public static native String nGetMacAddress();

	public static native void nSnapShot(int x, int y, int width, int height, String fn);

	// 取得不帶參數的 exe path, 或取出捷徑指向的目標 EXE Path
	public static native String nresolveShortcut(String lpsz);

	// return int[0]: window handle, int[1]: process id
	public static native int[] ngetTopWindows();

	public static native String ngetWindowTitle(int hWnd);

	public static native void nResizeWindow(int hWnd, int x, int y, int cx, int cy, int nTopMost);

	public static native void nSetParentWindow(int hWnd, int hWndParent);

	/**
	 * AppSharePanel uses this on the main frame's handle to find the handle of its full-screen
	 * window.
	 */
	public static native int nGetFirstPopupChild(int hWnd);

	public static native String nGetFavoritesDir();

	public static native String nGetUserProfileLocalAppDir();
	
	public static native void nSaveImageInJpeg(String fn, int width, int height, int[] data);

	public static native void copy(String text);

	public static native String paste();
}
