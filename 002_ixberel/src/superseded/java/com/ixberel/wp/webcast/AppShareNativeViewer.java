/*
 * Hosts a native application-sharing viewer inside an AWT canvas and keeps the native window
 * placed over it. Incoming share messages pass through processMessage into the native viewer, and
 * the viewer's client-request and restore callbacks are re-fired to this object's own listeners.
 * Placement needs a native handle: setFrameHWND stores the frame handle, and fetchPeer picks
 * either the canvas's own handle or, failing that, the frame's. After that, every size or bounds
 * change pushes position, size and the show/hide mode to the native side.
 */
package com.ixberel.wp.webcast;

import com.ixberel.jni.ui.AppShareViewer;
import com.ixberel.jni.ui.JAWTCanvas;
import com.ixberel.jni.ui.NativeASViewerEvent;
import com.ixberel.jni.ui.NativeASViewerListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.util.Vector;

public class AppShareNativeViewer
    extends JAWTCanvas implements NativeASViewerListener {
  /**
   * Native handle of the enclosing frame, set through setFrameHWND and 0 until then.
   */
  int hwndFrame = 0;
  AppShareViewer asv;
  /**
   * Handle that placement calls target: the canvas's own window, or hwndFrame when the canvas has
   * none. The value 0 means not yet fetched, and it suppresses all placement calls.
   */
  int m_hWnd = 0;
  /**
   * Cleared when the canvas has no handle of its own, which makes getLocationOnPeer compute
   * offsets instead of returning the origin.
   */
  boolean peerIsWindow = true;
  boolean peerReady = false;
  final static int HIDE = 0;
  final static int SHOW = 1;
  /**
   * Show/hide flag sent with every placement call; toFront and toBack switch it and then re-place
   * the viewer.
   */
  int mode = HIDE;
  /**
   * Lock that serializes processMessage calls and guards processStarted.
   */
  Object streamSync = new Object();
  /**
   * Set by the first type-70 message; every message before it is discarded.
   */
  boolean processStarted = false;

  public AppShareNativeViewer() {
    asv = new AppShareViewer();
    setForeground(Color.white);
    asv.addNativeASViewerListener(this);
  }

  public void nfullScreen() {
    asv.nfullScreen();
  }

  @Override
  public void addNotify() {
    super.addNotify();
    peerReady = true;
  }

  /**
   * True when placement targets the frame's handle, meaning the canvas had no handle of its own;
   * it is also true while both handles are still 0.
   */
  public boolean isWJView() {
    if (m_hWnd == hwndFrame)
      return true;
    return false;
  }

  /**
   * Asks the native layer for the canvas's handle; if that returns 0, it falls back to the frame
   * handle and marks the peer as windowless.
   */
  void fetchPeer() {
    m_hWnd = nGetCanvasHWnd();
    if (m_hWnd == 0) {
      peerIsWindow = false;
      m_hWnd = hwndFrame;
    }
  }

  public void update(){}

  public void paint() {}

  @Override
  public void repaint() {
    if (m_hWnd == 0) {
      fetchPeer();
    }
    // Re-applying the current bounds runs setBounds, and that call is what pushes placement and
    // mode to the native viewer.
    setBounds(getBounds()); //force repaint
  }

  public void toFront() {
    mode = SHOW;
    repaint();
  }

  public void toBack() {
    setForeground(Color.white); //force clean-up already displayed
    mode = HIDE;
    repaint();
  }

  @Override
  public void setSize(int width, int height) {
    super.setSize(width, height);
    // Only once a handle is known does it route through setBounds(Rectangle), which forwards the
    // new size to the native side.
    if (m_hWnd != 0) {
      Rectangle r = getBounds();
      setBounds(r);
    }
  }

  @Override
  public void setSize(Dimension d) {
    super.setSize(d);
    if (m_hWnd != 0) {
      Rectangle r = getBounds();
      setBounds(r);
    }
  }

  @Override
  public void setBounds(int x, int y, int width, int height) {
    super.setBounds(x, y, width, height);
    // Widths or heights of 1 or less are never forwarded to the native viewer, and neither is
    // anything while m_hWnd is 0.
    if ((m_hWnd != 0) && (width > 1) && (height > 1)) {
      Point p = getLocationOnPeer();
      if (asv != null)
        asv.nSetPlacement(m_hWnd, p.x, p.y, width, height, mode);
    }
  }

  @Override
  public void setBounds(Rectangle r) {
    super.setBounds(r);
    if ((m_hWnd != 0) && (r.width > 1) && (r.height > 1)) {
      Point p = getLocationOnPeer();
      if (asv != null)
        asv.nSetPlacement(m_hWnd, p.x, p.y, r.width, r.height, mode);
    }
  }

  /**
   * With its own window the canvas is its own origin, (0,0). Otherwise it sums the locations of
   * the intermediate containers but not that of the container directly inside the Window. For
   * example, a canvas at (5,5) in a panel at (10,20), inside a panel placed in a frame, gives
   * (15,25). The canvas requires a parent.
   */
  public Point getLocationOnPeer() {
    if (peerIsWindow)
      return new Point(0, 0);
    Point loc = getLocation();
    Component parent = getParent();
    Component objParent = parent.getParent();
    while ( (objParent != null) && !(objParent instanceof Window)) {
      Point p = parent.getLocation();
      loc.x += p.x;
      loc.y += p.y;
      parent = objParent;
      objParent = objParent.getParent();
    }
    return loc;
  }

  public int getFrameHWND() {
    return hwndFrame;
  }

  /**
   * Placement stays off until this supplies a handle: fetchPeer sets m_hWnd, and repaint then
   * pushes the current bounds.
   */
  public void setFrameHWND(int hwnd) {
    hwndFrame = hwnd;
    fetchPeer(); //will set the peer hwnd if available else the m_hWnd will be Frame's hwnd
    repaint();
  }

  public void open() {
    asv.nopen();
  }

  public void close() {
    asv.nclose();
  }

  public void startShare() {
    asv.nstartShare();
  }

  public void stopShare() {
    asv.nstopShare();
  }

  /**
   * A type-70 message, marked in the code as a new share, restarts the native viewer and opens the
   * stream. Each accepted message's data then goes to nputData, and a failure there restarts
   * sharing instead of propagating to the caller.
   */
  public void processMessage(int aMessageType, byte[] aMessageData,
                             int aMessageDataLen) {
    synchronized (streamSync) {
      if (!processStarted && aMessageType != 70) {
        return;
      }
      else if (aMessageType == 70) {
        //new appshare
        stopShare();
        startShare();
        processStarted = true;
      }
      try {
        asv.nputData(aMessageData, aMessageDataLen);
      }
      catch (Exception ex) {
        // The failed message is not resent; the restart only resets the viewer for the messages
        // that follow.
        ex.printStackTrace();
        stopShare();
        startShare();
      }
    }
  }

  /**
   * Removes the specified <code>com.ixberel.jni.ui.NativeASViewerListener</code>.
   */
  public synchronized void removeNativeASViewerListener(NativeASViewerListener l){
    // Copy-on-write: the list is cloned and replaced, so a fire loop already holding the old
    // Vector keeps iterating it unaffected.
    if ( null != nativeASViewerListeners && nativeASViewerListeners.contains( l ) ) {
	     Vector v = (Vector) nativeASViewerListeners.clone();
       v.removeElement( l );
       nativeASViewerListeners = v;
    }
  }

  /**
   * Adds the specified NativeASViewerListener.
   * @param listener  The specified NativeASViewerListener
   */
  public synchronized void addNativeASViewerListener(NativeASViewerListener listener){
    // The first add creates a Vector of capacity 2. Duplicate listeners are ignored, and the field
    // is replaced only when something was actually added.
    Vector v = nativeASViewerListeners == null ? new Vector(2) : (Vector) nativeASViewerListeners.clone();
    if ( !v.contains( listener ) ) {
	    v.addElement( listener );
      nativeASViewerListeners = v;
    }
  }
   /**
   * Fires whenever the send client request occurs.
   * @param evt  The event to be fired
   */
  protected void fireSendClientRequest( NativeASViewerEvent evt ){
    if ( null != this.nativeASViewerListeners ) {
	    // Iterates a snapshot reference, so listeners added or removed during dispatch take effect
	    // from the next event.
	    Vector listeners = this.nativeASViewerListeners;
      int count = listeners.size();
      for ( int i = 0; i < count; i++ )
      ((NativeASViewerListener) listeners.elementAt( i )).sendClientRequest( evt );
    }
  }
  /**
   * Fires whenever the restore client request occurs.
   * @param evt  The event to be fired
   */
  protected void fireRestoreClient( NativeASViewerEvent evt ) {
    if ( null != this.nativeASViewerListeners ) {
	    Vector listeners = this.nativeASViewerListeners;
      int count = listeners.size();
       for ( int i = 0; i < count; i++ )
      ((NativeASViewerListener) listeners.elementAt( i )).restoreClient( evt );
    }
  }


  /**
   * The constructor registers this object with the native viewer, so its callbacks arrive here and
   * are re-fired to this object's own listeners.
   */
  @Override
  public void sendClientRequest(NativeASViewerEvent event){
    fireSendClientRequest(event);
  }

  @Override
  public void restoreClient(NativeASViewerEvent event){
      fireRestoreClient(event);
  }

  /**
   * Replaced by add and remove, never changed in place; it is null until the first listener is
   * added.
   */
  private transient Vector nativeASViewerListeners;
}
