package com.ixberel.jni.ui;

import java.util.EventListener;

/**
 * <p>Title: AppShare UI for JNI</p>
 * <p>Description: This is AppShare User Interface for JNI</p>
 */

public interface AppShareSourceListener
    extends EventListener {
  /**
   * Called synchronously, once per listener, for each buffer passed to AppShareSource.sendBuffer.
   */
  public   void sendBuffer(AppShareSourceEvent aAppShareSourceEvent);
}
