/*
 * An AWT Label that holds a place in the layout for a native navigation control and keeps that
 * control aligned with it. When the label gets its AWT peer, addNotify finds a native host window
 * from the enclosing Frame's title and the label text, opens the control there with the stored
 * URL, and schedules a delayed repaint. From then on, each repaint, resize or bounds change
 * forwards the position on the host, the size and the z-order through nResizeControl. Native
 * callbacks come back as location and hotkey events for IEViewerListeners.
 */
package com.ixberel.jni.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.util.Vector;

/**
 * <p>Title: IEViewer for JNI</p>
 * <p>Description: This is a bean to graphical represent a Internet Explorer instance.</p>
 */

public class IEViewer
    extends Label {

  private   String url = "http://www.vendor.example/wp/coverpage.php3"; //Default URL

  private   String frameTitle = "Welcome to Acme eMeeting 2009";//Default Frame title

  /**
   * Native handle of the host window; 0 means not found yet, and each handle-taking native call is
   * skipped while it is 0.
   */
  private   int peerHandle = 0;

  /**
   * Stays true when the lookup by frame title and label text succeeds; the control then sits at
   * (0, 0) of its host instead of at a summed offset.
   */
  private   boolean titledWindowFound = true;

  /**
   * Set by addNotify; until then setURL only stores the URL.
   */
  private   boolean peerReady = false;

  /**
   * 1 for front, 0 for back; passed as the last argument of nResizeControl.
   */
  private   int zOrder = 1;

  private   transient Vector listeners;

  private   boolean alwaysFront = false;

  private   Dimension preferredSize = new Dimension(320, 240);

  //Following is only for testing usage
  public static void main(String[] args) {
    // Test harness: shows the bean in a frame, switches the URL after one second and closes the
    // control three seconds later.
    System.loadLibrary("stwpui");
    Frame frame = new Frame();
    frame.setLayout(new BorderLayout());
    frame.setTitle("Internet Explorer inside Java Canvas");
    IEViewer control = new IEViewer();
    String labelTitle = "URL:" + control.url;

    frame.add(control, BorderLayout.CENTER);
    frame.add(new Label(labelTitle), BorderLayout.NORTH);
    frame.setBounds(300, 300, 500, 300);

    frame.setVisible(true);

    try {
      Thread.sleep(1000);
    }
    catch (Exception e) {}

    control.setURL("http://www.yahoo.com");

    try {
      Thread.sleep(3000);
    }
    catch (Exception e) {}

    control.close();
    System.exit(0);
  }

  public IEViewer() {
    // The label text is the second argument changeParent passes to nFindTitledWindow.
    super("WPIEContainer");
  }

  public IEViewer(String url) {
    this();
    this.url = url;
  }

  public void setAlwaysFront(boolean drawAlways) {
    alwaysFront = drawAlways;
  }

  public void setPreferredSize(int width, int height) {
    preferredSize = new Dimension(width, height);
  }

  public Dimension getPreferredSize() {
    return preferredSize;
  }

  public void setURL(String aUrl) {
    url = aUrl;

    // Before addNotify, the URL is only kept; fetchPeer's nOpen uses it later.
    if (peerReady == false) {
      return;
    }

    // The peer is ready but no host was found yet, so the lookup is retried; if it succeeds, the
    // control opens with the new URL.
    if (peerHandle == 0) {
      fetchPeer();
    }
    else {
      nSetURL(peerHandle, url);
    }
  }

  public void back() {
    if (peerHandle != 0) {
      nBack(peerHandle); //Call backward frame of this
    }
  }

  public void forward() {
    if (peerHandle != 0) {
      nForward(peerHandle);
    }
  }

  public void refresh() {
    if (peerHandle != 0) {
      nRefresh(peerHandle);
    }
  }

  public void stop() {
    if (peerHandle != 0) {
      nStop(peerHandle);
    }
  }

  public void favorite() {
    if (peerHandle != 0) {
      nFavorite(peerHandle);
    }
  }

  public void getIELocation() {
    if (peerHandle != 0) {
      nGetLocation(peerHandle);
    }
  }

  public void close() {
    if (peerHandle != 0) {
      nClose(peerHandle);
    }
  }

  ////////////////////////////////////////////////////////////
  public void updateIELocation(String url) {
    this.fireLocationUpdated(new IEViewerEvent(this, url));
  }

  public void hotkeyPressed(int vk) {
    this.fireHotkeyPressed(new IEViewerEvent(this, vk));
  }

  /////////////////////////////////////////////////////////////////
  public native void nOpen(int parentHandle, String url);

  public native void nClose(int parentHandle);

  public native void nPrintPage();

  public native void nSetURL(int parentHandle, String url);

  public native void nBack(int parentHandle);

  public native void nForward(int parentHandle);

  public native void nFavorite(int parentHandle);

  public native void nRefresh(int parentHandle);

  public native void nStop(int parentHandle);

  public native void nGetLocation(int parentHandle);

  public native void nResizeControl(int hwnd, int nx, int ny, int nw, int nh,
                                    int flagTopMost);

  public native int nFindTitledWindow(String parentTitle, String className);

  public native int nFindFrameWindow(String frameTitle);

  public void addNotify() {
    super.addNotify();
    // Runs after super.addNotify, so the lookup in fetchPeer happens only once the label has its
    // AWT peer.
    peerReady = true;
    if (peerHandle == 0) {
      fetchPeer();
    }
  }

  public static Frame getFrameParent(Component aComp) {
    Component frame = aComp;
    Component parent = null;

    while (true) {
      parent = frame.getParent();

      if (parent instanceof Frame) {
        break;
      }
      else {
        frame = parent;
      }
    }

    return (Frame) parent;
  }

  public void changeParent() {
    String frameName = IEViewer.getFrameParent(this).getTitle();

    // First looks for a window matching the frame title and this label's text; if none is found,
    // it falls back to the frame window and clears titledWindowFound so positions are computed
    // relative to the frame.
    peerHandle = nFindTitledWindow(frameName, this.getText());
    if (peerHandle == 0) {
      titledWindowFound = false;
      peerHandle = nFindFrameWindow(frameName);
    }
    // repaint re-sends the bounds, so a newly found handle gets the current size and z-order at
    // once.
    repaint();
  }

  public void fetchPeer() {
      changeParent();
    if (peerHandle != 0){
        // The control is opened only when a handle exists; the repaint thread repositions it about
        // 200 ms after opening.
        nOpen(peerHandle, url);
        (new IEViewerRepaintThread(this)).start();
    }
  }

  public void repaint(){
      super.repaint();
      // Re-applying the current bounds pushes position, size and z-order to the native control on
      // every repaint.
      setBounds(this.getBounds());
  }
  public void toFront() {
    zOrder = 1;
    repaint();
  }

  public void toBack() {
    // An always-front viewer ignores toBack and keeps z-order 1.
    if (alwaysFront) {
      return;
    }
    zOrder = 0;
    repaint();
  }

  /**
   * Resizes the bean and repositions the native control
   */
  public void setSize(int width, int height) {
    super.setSize(width, height);
    if (peerHandle != 0) {
      setBounds(this.getBounds());
    }
  }

  public void setSize(Dimension aDimension) {
    super.setSize(aDimension);

    if (peerHandle != 0) {
      setBounds(this.getBounds());
    }
  }

  public void setBounds(int x, int y, int width, int height) {
    super.setBounds(x, y, width, height);
    if( peerHandle != 0 ) {
      Point pos = getLocationOnPeer();
      nResizeControl(peerHandle, pos.x, pos.y, width, height, zOrder);
    }
  }

  public void setBounds(Rectangle rect) {
    super.setBounds(rect);
    if( peerHandle != 0 ) {
      Point pos = getLocationOnPeer();
      nResizeControl(peerHandle, pos.x, pos.y, rect.width, rect.height,
                     zOrder);
    }
  }

  public Point getLocationOnPeer() {
    Point location = null;
    Component comp;
    Component parent;

    // Inside the titled window, the control is placed at the window origin.
    if (titledWindowFound == true) {
      return new Point(0, 0);
    }

    location = this.getLocation();

    //The container directly inside the window is not added
    comp = this.getParent();

    // Example: a label at (10,20) in a panel at (5,5), whose parent is a container directly under
    // the Frame. Adding the panel's offset gives (15,25), then the loop stops because the
    // container's parent is a Window, so the container's own offset is never added.
    while (true) {
      parent = comp.getParent();
      if (parent == null) {
        break; //This is root. window already
      }

      if (parent instanceof Window) {
        break; //This is root. window already
      }

      Point compLocation = comp.getLocation();
      location.x += compLocation.x;
      location.y += compLocation.y;
      comp = parent;
    }
    return location;
  }

  public String getFrameTitle() {
    return frameTitle;
  }

  public void setFrameTitle(String frameTitle) {
    this.frameTitle = frameTitle;
  }

  public synchronized void removeIEViewerListener(IEViewerListener l) {
    if (listeners != null && listeners.contains(l)) {
      Vector v = (Vector) listeners.clone();
      v.removeElement(l);
      listeners = v;
    }
  }

  public synchronized void addIEViewerListener(IEViewerListener l) {
    // Copy-on-write: the clone is modified and swapped in under the lock, and duplicates are
    // ignored.
    Vector v = listeners == null ? new Vector(2) : (Vector) listeners.clone();
    if (!v.contains(l)) {
      v.addElement(l);
      listeners = v;
    }
  }

  protected void fireLocationUpdated(IEViewerEvent a) {
    if (listeners != null) {
      // Iterates a snapshot taken in one read, so listeners added or removed during delivery
      // affect only later events.
      Vector listeners = this.listeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++) {
        ( (IEViewerListener) listeners.elementAt(i)).locationUpdated(a);
      }
    }
  }

  protected void fireHotkeyPressed(IEViewerEvent a) {
    if (listeners != null) {
      Vector listeners = this.listeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++) {
        ( (IEViewerListener) listeners.elementAt(i)).hotkeyPressed(a);
      }
    }
  }
}
