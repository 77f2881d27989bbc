/*
 * Java end of a native app-sharing viewer. Native methods create, open, start, place and feed the
 * view, while sendClientRequest and restoreClient turn calls into NativeASViewerEvents delivered
 * to each registered NativeASViewerListener. Listeners sit in a copy-on-write Vector that is
 * swapped under synchronization and read without locking when firing.
 */
package com.ixberel.jni.ui;

import java.util.Vector;

  /**
   * <p>Title: App Share for JNI</p>
   * <p>Description: This is user interface for application sharing them</p>
   */

public class AppShareViewer {

  private   int viewId = 0;

  public AppShareViewer()
  {
  }

    /**
     * Stores the id returned by nCreateView in viewId and returns that same value.
     */
    public int createView() {
        viewId = nCreateView();
        return viewId;
    }

    public native int nCreateView();

    public native void nopen();

    public native void nclose();

    public native void nstartShare();

    public native void nstopShare();

    public native void nToFullScreen();

    public native void nSetPlacement(int hwnd, int nx, int ny, int nw, int nh, int flagTopMost);

    public native void nputData( byte[] dataBuffer, int bufferSize);

  //////////////////////////////////////////////////////////
  public void sendClientRequest(byte[] buffer){
    // The buffer is attached as the event's data, and listeners receive it in sendClientRequest.
    this.fireSendClientRequest( new NativeASViewerEvent(this, buffer));
  }


  public void restoreClient(){
    // Uses the source-only constructor, so the event carries null data.
    this.fireRestoreClient( new NativeASViewerEvent(this));
  }

  private   transient Vector listeners;

  public synchronized void removeNativeASViewerListener(NativeASViewerListener l) {
    if (listeners != null && listeners.contains(l)) {
      Vector v = (Vector) listeners.clone();
      v.removeElement(l);
      listeners = v;
    }
  }

  /**
   * Registration clones the Vector, adds the listener unless it is already present, and swaps in
   * the clone under the lock.
   */
  public synchronized  void addNativeASViewerListener(NativeASViewerListener l) {
    Vector v = listeners == null ? new Vector(2) : (Vector) listeners.clone();
    if (!v.contains(l)) {
      v.addElement(l);
      listeners = v;
    }
  }

  protected void fireSendClientRequest(NativeASViewerEvent a) {
    if (listeners != null) {
      // Reads the field once, so listeners added or removed during delivery affect only later
      // events.
      Vector listeners = this.listeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++) {
        ( (NativeASViewerListener) listeners.elementAt(i)).sendClientRequest(a);
      }
    }
  }


  protected void fireRestoreClient(NativeASViewerEvent a) {
    if (listeners != null) {
      Vector listeners = this.listeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++) {
        ( (NativeASViewerListener) listeners.elementAt(i)).restoreClient(a);
      }
    }
  }

}
