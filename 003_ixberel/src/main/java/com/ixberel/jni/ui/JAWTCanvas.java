package com.ixberel.jni.ui;

import java.awt.Canvas;

@SuppressWarnings("serial")
public class JAWTCanvas extends Canvas {

	// native window handles of this canvas and its parent
	public native int nGetCanvasHWnd();
	/**
	 * Returns 0 when no native window is available, which callers treat as no handle.
	 */
	public native int nGetCanvasParentHWnd();

}
