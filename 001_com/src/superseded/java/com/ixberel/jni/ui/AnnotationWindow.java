/*
 * Pairs native control of an annotation window with a Java event fan-out. Native methods open,
 * show, place and feed the window, while the plain public methods build an AWinEvent from their
 * arguments and hand it to each registered AWinListener through a matching fire method. Listeners
 * are kept in a copy-on-write Vector, so registration is synchronized while firing iterates a
 * snapshot without locking.
 */
package com.ixberel.jni.ui;

import java.util.Vector;

/**
 * <p>Title: Annotation Window</p>
 * <p>Description: The window to annotating</p>
 */
public class AnnotationWindow {

  private   transient Vector listeners;

  public AnnotationWindow() {

  }

  public   void endPresentation() {
    fireEndPresentation(new AWinEvent(this));
  }

  public   void exitFullScreenMode() {
    fireExitFullScreenMode(new AWinEvent(this));
  }

  /**
   * The slide number travels as the event's position, which listeners read through getPosition.
   */
  public   void gotoSlide( int slideNo ) {
    fireGotoPage(new AWinEvent(this, slideNo));
  }

  public   void sendData( byte[] data ) {
    this.fireSendData(new AWinEvent(this, data ));
  }


  /**
   * Uses the three-argument constructor with position 0; only the action code is set on the event.
   */
  public   void performAction( int action ) {
    this.firePerformAction(new AWinEvent(this, 0, action));
  }


  public   native void open();

  public   native void close();

  public   native void setPassive( boolean passive );

  public   native void receiveData( byte[] data );

  public   native void show();

  public   native void hide();


  public   native void setCommand( int command );

  public   native int  getHWnd();

  public   native void updateStatus( int currentPage );

  public   native void nSetPlacement( int x, int y, int w, int h, int zOrder, int flag);

  public synchronized void removeAWinListener(AWinListener l) {
    if (listeners != null && listeners.contains(l)) {
      Vector v = (Vector) listeners.clone();
      v.removeElement(l);
      listeners = v;
    }
  }

  /**
   * Adding clones the Vector and swaps in the clone, so a fire loop already running keeps its old
   * snapshot; a listener already present is not added twice.
   */
  public synchronized void addAWinListener(AWinListener l) {
    Vector v = listeners == null ? new Vector(2) : (Vector) listeners.clone();
    if (!v.contains(l)) {
      v.addElement(l);
      listeners = v;
    }
  }

  protected void fireEndPresentation(AWinEvent a) {
    if (listeners != null) {
      // The field is read once into a local so a concurrent add or remove cannot change the list
      // mid-loop; if no listener was ever added, nothing happens.
      Vector listeners = this.listeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++) {
        ( (AWinListener) listeners.elementAt(i)).endPresentation(a);
      }
    }
  }

  protected void fireExitFullScreenMode(AWinEvent a) {
    if (listeners != null) {
      Vector listeners = this.listeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++) {
        ( (AWinListener) listeners.elementAt(i)).exitFullScreenMode(a);
      }
    }
  }

  protected void fireGotoPage(AWinEvent a) {
    if (listeners != null) {
      Vector listeners = this.listeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++) {
        ( (AWinListener) listeners.elementAt(i)).gotoPage(a);
      }
    }
  }

  protected void fireSendData(AWinEvent a) {
    if (listeners != null) {
      Vector listeners = this.listeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++) {
        ( (AWinListener) listeners.elementAt(i)).sendData(a);
      }
    }
  }


  protected void firePerformAction(AWinEvent a ) {
    if (listeners != null) {
      Vector listeners = this.listeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++) {
        ( (AWinListener) listeners.elementAt(i)).performAction(a);
      }
    }
  }


}
