/*
 * Callbacks an annotation window raises for ending the presentation, leaving full-screen mode,
 * changing page, sending data and performing actions, each carrying an AWinEvent.
 */
package com.ixberel.jni.ui;

import java.util.EventListener;

/**
 * <p>Description: Listener of the annotation window</p>
 */
public interface AWinListener
    extends EventListener {
  public   void endPresentation(AWinEvent anAWinEvent);

  public   void exitFullScreenMode(AWinEvent anAWinEvent);

  public   void gotoPage(AWinEvent anAWinEvent);

  public   void sendData(AWinEvent aPPTViewerEvent);

  public   void performAction( AWinEvent aPPTViewerEvent);
}
