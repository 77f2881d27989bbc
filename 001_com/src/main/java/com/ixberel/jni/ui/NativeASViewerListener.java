/*
 * Receives AppShareViewer's client requests, with their byte buffer, and its restore-client
 * notices.
 */
package com.ixberel.jni.ui;

import java.util.EventListener;

public interface NativeASViewerListener
    extends EventListener {
  public   void sendClientRequest(NativeASViewerEvent aNativeASViewerEvent);

  public   void restoreClient(NativeASViewerEvent aNativeASViewerEvent);
}
