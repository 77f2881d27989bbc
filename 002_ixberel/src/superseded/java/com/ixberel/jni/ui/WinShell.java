/*
 * Static entry points to native Windows helpers for window lookup and state, file and printing
 * actions, images, clipboard text and system paths, with windows identified by int handles. The
 * static block loads three native libraries when the class is first initialized, so every method
 * here depends on them.
 */
package com.ixberel.jni.ui;

import java.io.File;

public class WinShell {
  static {
    // If any library cannot be found, loading throws UnsatisfiedLinkError and the class fails to
    // initialize.
    System.loadLibrary( "WinWPJNI");
    System.loadLibrary( "stwphook" );
    System.loadLibrary( "stawt" );
  }
  public static File getAppConfDir() {
    // The directory name is appended with a backslash separator to the native local app data path,
    // and missing folders are created on each call.
    File f = new File(nGetUserProfileLocalAppDir()+"\\stem");
    if ( !f.exists() ) f.mkdirs();
    return f;
  }

  /**
   * WindowFlasher$FlashThread calls this with true once a second while flashing, and once with
   * false when it stops.
   */
  public static native void flashWindow( int hWnd, boolean status );

  public static native int windowFromPoint( int x, int y );


  public static native int nFindTitledWindow0( int nFormat, String title );
  public static native int nFindTitledWindow1( int nFormat, String title );

  public static native int nFindTitledWindow( String title, String text );
  public static native int nFindFrameWindow( String wndTitleKeyword );

  /**
   * WindowFlasher$FlashThread compares this result with its stored handle to detect when the
   * flashed window comes to the front.
   */
  public static native int nGetForegroundWindow();
  public static native void nMaximizeFrameWindow( String wndTitleKeyword );
  public static native void nMinimizeFrameWindow( String wndTitleKeyword );
  public static native void nRestoreFrameWindow( String wndTitleKeyword );

  public static native int nGetTemplateWindow( long dwAppInstance, long dwStyles );
  public static native void nMaximizeWindow( int hWnd );
  public static native void nMinimizeWindow( int hWnd );
  public static native void nRestoreWindow( int hWnd );

  public static native String nGetUserHome();
  public static native String nGetWindowsDirectory();
  //move window to topmost area
  public static native void nMoveWindowTopMost(int hWnd);
  public static native void nHideWindowTitle(int hWnd);

  public static native void nBmp2Jpg(String sourcefile,String jpegfile);

  public static native void nInstallPrinter();
  public static native int nPrintFile(String file);
  public static native int nOpenFile(String file);
  public static native String nGetMacAddress();

  public static native void nSnapShot(int x, int y, int width, int height, String imageName);

  public static native String nresolveShortcut( String path );

  public static native int[] ngetTopWindows( );

  public static native String ngetWindowTitle( int hWnd );

  public static native void nResizeWindow( int hWnd, int l, int t, int w, int h, int f );
  public static native void nSetParentWindow(int hWnd, int parentWnd);

  public static native int nGetFirstPopupChild(int hWnd);

  public static native String nGetFavoritesDir();
  public static native String nGetUserProfileLocalAppDir();

  public static native void nSaveImageInJpeg(String file, int w, int h, int[] pel);
  public static native void copy(String component);
  public static native String paste();
}
