package com.ixberel.jni.ui;

import java.util.EventListener;

 /**
  * <p>Title: IEViewer listerner for JNI</p>
  * <p>Description: This is IE interface  Used for client of IEViewer</p>
  */

public interface IEViewerListener
    extends EventListener {
  /**
   * Fired by both IEViewer and OSXIEViewer; getSource tells them apart.
   */
  public   void locationUpdated(IEViewerEvent aIEViewerEvent);

  public   void hotkeyPressed(IEViewerEvent aIEViewerEvent);
}
