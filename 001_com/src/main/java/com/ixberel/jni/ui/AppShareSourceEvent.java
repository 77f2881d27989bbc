package com.ixberel.jni.ui;

import java.util.EventObject;

/**
 * <p>Title: AppShare UI for JNI</p>
 * <p>Description: This is AppShare User Interface for JNI</p>
 */

public class AppShareSourceEvent
    extends EventObject {

	/**
	 * Holds the buffer handed to sendBuffer by reference, so later changes to that array are
	 * visible here.
	 */
	private   byte[] data;

	public AppShareSourceEvent(Object source) {
	    super(source);
	}

	public AppShareSourceEvent(Object source, byte[] data) {
	    super(source);
	    this.setData( data );
	}

	public byte[] getData() {
	    return data;
	}

	public void setData(byte[] data) {
	    this.data = data;
	}

}
