/*
 * Canvas that tells a native NVideo object where to draw video, with the same placement logic as
 * VideoMMNativeViewer. Differences: it starts in SHOW mode, uses the system control color, and
 * carries its own preferred size. Changing the bounds, frame handle or native object all lead to
 * setBounds. When a handle and an NVideo are present, setBounds sends the offset within the native
 * window, size and mode to nSetPlacement.
 */
package com.ixberel.wp.webcast;

import com.ixberel.jni.media.NVideo;
import com.ixberel.jni.ui.JAWTCanvas;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Window;

public class VideoNativeViewer extends JAWTCanvas {
  int hwndFrame = 0;
  NVideo nvideo = null;

  int m_hWnd = 0;
  boolean peerIsWindow = true;
  boolean peerReady = false;

  static final int HIDE = 0;
  static final int SHOW = 1;
  /**
   * Starts visible, so placement shows the video as soon as a handle and native object are
   * present.
   */
  int mode = SHOW;

  public VideoNativeViewer() {
    super();
    setForeground(SystemColor.control);
    setBackground(SystemColor.control);
  }

  public void addNotify() {
    super.addNotify();
    peerReady = true;
  }

  /**
   * True when the handle in use is the frame's, as after the fetchPeer fallback; also true while
   * both are 0.
   */
  public boolean isWJView() {
    if(m_hWnd == hwndFrame)
      return true;
    return false;
  }

  // Falls back to the frame's handle when the canvas has no native window of its own
  void fetchPeer() {
    // Asks the canvas for its own native handle; 0 means none, and the frame's handle is used
    // instead with offsets computed by getLocationOnPeer.
    m_hWnd = nGetCanvasHWnd();
    peerIsWindow = true;

    if(m_hWnd == 0) {
      peerIsWindow = false;
      m_hWnd = hwndFrame;
    }
  }

  /**
   * Re-applies the bounds to move the native video instead of painting, and does nothing while no
   * handle can be found.
   */
  public void repaint() {
    if(m_hWnd == 0)
      fetchPeer();

    if(m_hWnd != 0) {
      Rectangle r = getBounds();
      setBounds(r);
    }
  }

  public void toFront() {
    mode = SHOW;
    repaint();
  }
  public void toBack() {
    // Placement is re-sent with HIDE, so the native side is told to hide the video while keeping
    // its position.
    mode = HIDE;
    repaint();
  }

  public void setSize(int width, int height) {
    super.setSize(width, height);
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

    // Skips sizes of 0 or 1 pixel and waits until both a handle and an NVideo exist.
    if(m_hWnd != 0 && (width > 1 && height > 1)) {
      Point p = getLocationOnPeer();
      if(nvideo != null)
        nvideo.nSetPlacement(m_hWnd, p.x, p.y, width, height, mode);
    }
  }

  public void setBounds(Rectangle r) {
    super.setBounds(r);
    if(m_hWnd != 0 && (r.width > 1 && r.height > 1)) {
      Point p = getLocationOnPeer();
      if(nvideo != null)
        nvideo.nSetPlacement(m_hWnd, p.x, p.y, r.width, r.height, mode);
    }
  }

  // Location relative to the native window the video is drawn into
  public Point getLocationOnPeer() {
    // With its own native window the video is drawn at the window's origin.
    if(peerIsWindow)
      return new Point(0,0);

    Point p = getLocation();

    Component c = this.getParent();
    // Sums parent offsets up to, but not including, the container whose parent is the Window.
    // Example: canvas (5,5) in panel (10,20) in panel (3,4) in a frame gives (15,25).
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
    // Refetches so the fallback uses the new frame handle before repaint sends placement.
    fetchPeer();
    repaint();
  }

  public void setPreferredSize(int w, int h)
  {
    dSize = new Dimension(w, h);
  }

  public Dimension getPreferredSize()
  {
    // Returns the stored Dimension itself, 160x120 unless setPreferredSize replaced it.
    return dSize;
  }

  Dimension dSize = new Dimension(160, 120);

  public NVideo getNVideo() {
    return nvideo;
  }
  public void setNVideo(NVideo nvideo) {
    this.nvideo = nvideo;
    // Repaints only for a non-null object, so clearing it sends no placement.
    if(nvideo != null)
      repaint();
  }
}
