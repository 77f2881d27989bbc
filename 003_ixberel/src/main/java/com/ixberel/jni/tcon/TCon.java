/*
 * Exposes a single native method, startTCon, with no Java-side logic.
 */
package com.ixberel.jni.tcon;

public class TCon {
	public native void startTCon();

}
