/*
 * Event that carries an optional byte buffer from AppShareViewer to its listeners; the
 * one-argument constructor leaves the data null.
 */
package com.ixberel.jni.ui;

import java.util.EventObject;

public class NativeASViewerEvent
    extends EventObject {


  private   byte[] data;

  public NativeASViewerEvent(Object source) {
    super(source);
  }

  public NativeASViewerEvent(Object source, byte[] data) {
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
