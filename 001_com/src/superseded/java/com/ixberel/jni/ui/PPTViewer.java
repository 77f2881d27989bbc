/*
 * Java end of a native slide-show viewer. Native methods open, run, navigate, place and convert a
 * presentation, while the plain methods turn their arguments into PPTViewerEvents for each
 * registered PPTViewerListener. Slide titles are collected in order: setSlideCount empties the
 * list, addSlide appends each title, and slideInfoReady passes the list to listeners.
 * updatePosition reports the current slide number as a positionUpdated event.
 */
package com.ixberel.jni.ui;

import java.util.Vector;

/**
 * <p>Title: PPTViewer for JNI</p>
 * <p>Description: This is ppt viewer for JNI </p>
 */

public class PPTViewer {


  /**
   * slideInfoReady hands this Vector reference to the event constructor, and later setSlideCount
   * or addSlide calls act on the same object.
   */
  private   Vector slides = new Vector();

  private   transient Vector listeners;

  public PPTViewer() {}


  public void updatePosition(int currentSlide) {
    this.firePositionUpdated(new PPTViewerEvent(this, currentSlide));
  }

  public void addSlide(String title) {
    slides.addElement(title);
  }

  public void setSlideCount(int count) {
    slides.removeAllElements();
  }

  public void slideInfoReady() {
    this.fireSlideInfoReady(new PPTViewerEvent(this, slides));
  }

  public   native void nOpen();

  public   native void nClose();

  public   native boolean nIsPPTSupported();

  public   native void nStartShow(String pptPath);

  public   native void nEndShow();

  public   native void nPauseShow();

  public   native void nResumeShow();

  public   native void nGotoSlide(int slideNum);

  public   native void nSetPPTPlacement(int x, int y, int w, int h, int zOrder,
                                        int flagTopMost);

  public   native void nConvertToImage(String pptPath, String imgPath);

  public   native void nConvertToBMPImage(String pptPath, String imgPath);

  public synchronized void removePPTViewerListener(PPTViewerListener l) {
    if (listeners != null && listeners.contains(l)) {
      Vector v = (Vector) listeners.clone();
      v.removeElement(l);
      listeners = v;
    }
  }

  /**
   * Copy-on-write registration: a clone is changed and swapped in under the lock, so the fire
   * methods iterate without locking, and duplicates are skipped.
   */
  public synchronized void addPPTViewerListener(PPTViewerListener l) {
    Vector v = listeners == null ? new Vector(2) : (Vector) listeners.clone();
    if (!v.contains(l)) {
      v.addElement(l);
      listeners = v;
    }
  }


  protected void firePositionUpdated(PPTViewerEvent a) {
    if (listeners != null) {
      Vector listeners = this.listeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++) {
        ( (PPTViewerListener) listeners.elementAt(i)).positionUpdated(a);
      }
    }
  }

  protected void fireSlideInfoReady(PPTViewerEvent a) {
    if (listeners != null) {
      Vector listeners = this.listeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++) {
        ( (PPTViewerListener) listeners.elementAt(i)).slideInfoReady(a);
      }
    }
  }
}
