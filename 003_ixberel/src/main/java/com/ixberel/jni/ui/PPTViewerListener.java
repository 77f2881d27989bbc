package com.ixberel.jni.ui;

import java.util.EventListener;

/**
 * Receives the slide show position and the slide list as PPTViewer reports them.
 */
public interface PPTViewerListener extends EventListener {
  public void positionUpdated(PPTViewerEvent e);

  public void slideInfoReady(PPTViewerEvent e);
}
