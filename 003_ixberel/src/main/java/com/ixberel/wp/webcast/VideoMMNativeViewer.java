/*
 * Canvas that tells a native NVideoMM object where to place its video in screen space. Whenever
 * the bounds change, it computes the offset within the native window and sends it with the
 * show/hide mode. setFrameHWND supplies the frame handle, and setNVideoMM supplies the native
 * object. Both end in repaint, which re-applies the bounds.
 */
package com.ixberel.wp.webcast;

import com.ixberel.jni.media.NVideoMM;
import com.ixberel.jni.ui.JAWTCanvas;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;

public class VideoMMNativeViewer extends JAWTCanvas {
  /**
   * Handle of the enclosing frame, used when the canvas has no native window of its own; 0 until
   * setFrameHWND is called.
   */
  int hwndFrame = 0;
  NVideoMM nvideomm = null;

  int m_hWnd = 0;
  boolean peerIsWindow = true;
  boolean peerReady = false;

  static final int HIDE = 0;
  static final int SHOW = 1;
  /**
   * Starts hidden; toFront must be called before placement asks for the video to show.
   */
  int mode = HIDE;

  public VideoMMNativeViewer() {
    super();
    setForeground(Color.white);
  }

  public void addNotify() {
    super.addNotify();
    peerReady = true;
  }

  /**
   * True when the handle in use is the frame's, as after the fallback in fetchPeer; while both are
   * still 0 it also returns true.
   */
  public boolean isWJView() {
    if(m_hWnd == hwndFrame)
      return true;
    return false;
  }

  // Falls back to the frame's handle when the canvas has no native window of its own
  void fetchPeer() {
    m_hWnd = nGetCanvasHWnd();
    peerIsWindow = true;

    if(m_hWnd == 0) {
      peerIsWindow = false;
      m_hWnd = hwndFrame;
    }
  }

  public void update(){}
  public void paint(){}

  /**
   * Does not schedule an AWT paint. It re-applies the current bounds, which pushes placement to
   * the native side. If still no handle is found, setBounds skips the native call.
   */
  public void repaint() {
    if(m_hWnd == 0)
      fetchPeer();
    Rectangle r = getBounds();
    setBounds(r);
  }

  public void toFront() {
    mode = SHOW;
    repaint();
  }
  public void toBack() {
    // Resets the foreground to white in addition to switching the mode to HIDE.
    setForeground(Color.white);
    mode = HIDE;
    repaint();
  }

  public void setSize(int width, int height) {
    super.setSize(width, height);
    // Re-applies the bounds so the native placement follows the new size once a handle is known.
    if(m_hWnd != 0)
      setBounds(getBounds());
  }

  public void setSize(Dimension d) {
    super.setSize(d);
    if(m_hWnd != 0)
      setBounds(getBounds());
  }

  public void setBounds(int x, int y, int width, int height) {
    super.setBounds(x, y, width, height);

    // Placement is skipped for widths or heights of 0 or 1, and until both a handle and a native
    // object exist.
    if(m_hWnd != 0 && (width > 1 && height > 1)) {
      Point p = getLocationOnPeer();
      if(nvideomm != null) {
        nvideomm.nSetPlacement(m_hWnd, p.x, p.y, width, height, mode);
      }
    }
  }

  public void setBounds(Rectangle r) {
    super.setBounds(r);
    if(m_hWnd != 0 && (r.width > 1 && r.height > 1)) {
      Point p = getLocationOnPeer();
      if(nvideomm != null) {
        nvideomm.nSetPlacement(m_hWnd, p.x, p.y, r.width, r.height, mode);
      }
    }
  }

  // Location relative to the native window the video is drawn into
  public Point getLocationOnPeer() {
    if(peerIsWindow)
      return new Point(0,0);

    Point p = getLocation();

    // Example: canvas at (5,5) inside panel A at (10,20), inside panel B at (3,4), inside a frame.
    // The loop adds A's offset to give (15,25), then stops because B's parent is the Window, so
    // B's own offset is never added.
    Component c = this.getParent();
    for(Component cp = c.getParent(); cp != null; cp = cp.getParent()) {
      if(cp instanceof Window)
        break;
      Point p1 = c.getLocation();
      p.x += p1.x;
      p.y += p1.y;
      c = cp;
    }
    return p;
  }

  public int getFrameHWND() {
    return hwndFrame;
  }
  public void setFrameHWND(int hwndFrame) {
    this.hwndFrame= hwndFrame;
    // Refetches so the fallback picks up the new frame handle; repaint then sends the placement.
    fetchPeer();
    repaint();
  }

  public void setNVideoMM(NVideoMM nvideomm) {
    this.nvideomm = nvideomm;
    // Repaints so the newly attached object receives the current placement at once.
    repaint();
  }
}
