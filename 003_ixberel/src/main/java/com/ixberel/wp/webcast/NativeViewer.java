/*
 * Hosts a separately created native child window inside an AWT canvas and keeps the child's
 * position, size and visibility in step with the canvas. fetchPeer finds the native handle to
 * parent into, using the frame handle when the canvas has none, and reparents any child already
 * set. After that, each bounds or size change forwards the new geometry and the current show/hide
 * mode to the child through WinShell.
 */
package com.ixberel.wp.webcast;

import com.ixberel.jni.ui.JAWTCanvas;
import com.ixberel.jni.ui.WinShell;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;

public class NativeViewer extends JAWTCanvas
{
  int hwndFrame=0;
  int hwndChild=0;
  int m_hWnd = 0;
  /**
   * Cleared by fetchPeer when the canvas reports no handle of its own, so child coordinates must
   * then be offset through the container chain.
   */
  boolean peerIsWindow=true;
  boolean peerReady = false;
  static final int HIDE = 0;
  static final int SHOW = 1;
  int mode = SHOW;
  
  public void addNotify() {
  	super.addNotify();
  	peerReady = true;
  	
  }
  
  void fetchPeer() {
      m_hWnd = nGetCanvasHWnd();
      if(m_hWnd==0 ) {
        peerIsWindow = false;
        m_hWnd = hwndFrame;
      }
      if (m_hWnd != 0 && hwndChild != 0)
        WinShell.nSetParentWindow(hwndChild, m_hWnd);
  }
  

  public void repaint() 
  {
    super.repaint();
    // Re-applying the current bounds pushes geometry and mode to the child window even when
    // nothing moved.
    Rectangle r = getBounds();
    setBounds(r);
  }

  public void toFront() {
    // The mode reaches the native side only on the next bounds update, which repaint triggers.
    mode = SHOW;
    repaint();
  }

  public void toBack() {
    mode = HIDE;
       repaint();
  }





  public void setSize(int width, int height) 
  {
    super.setSize(width, height);
    if (m_hWnd!=0)
      setBounds(getBounds());
  }

  public void setSize(Dimension d) {
    super.setSize(d);
   if (m_hWnd!=0)
     setBounds(getBounds());
  }

  public void setBounds(int x, int y, int width, int height) 
  {
    super.setBounds(x,y,width,height);

   if (m_hWnd!=0&&hwndChild != 0) {
       Point p = getLocationOnPeer();
       WinShell.nResizeWindow(hwndChild, p.x, p.y, width,height,mode);
   }
  }

  public void setBounds(Rectangle r) 
  {
    super.setBounds(r);
   if (m_hWnd!=0&&hwndChild != 0) {
      Point p = getLocationOnPeer();
       WinShell.nResizeWindow(hwndChild, p.x, p.y, r.width,r.height,mode);
   }
  }

  
  // Adds up container offsets until the enclosing window is reached.
  public Point getLocationOnPeer() {
    // A child parented into the canvas's own window sits at its origin.
    if (peerIsWindow)
      return new Point(0, 0);
    Point p = getLocation();
    Component c = getParent();
    Component cp = c.getParent();
    // The ancestor directly under the Window is not added. For a canvas at (5,5) in a panel at
    // (10,20) inside a panel at (0,30) in a frame, the result is (15,25). The canvas must have a
    // parent, or getParent().getParent() throws.
    while (cp != null && !(cp instanceof Window)) {
      Point p1 = c.getLocation();
      p.x += p1.x;
      p.y += p1.y;
      c = cp;
      cp = cp.getParent();
    }
    return p;
  }

  public int getFrameHWND() {
    return hwndFrame;
  }
  public void setFrameHWND(int h) {
    hwndFrame = h;
  }

  public int getChildHWND() {
    return hwndChild;
  }
  /**
   * The reparenting call runs only once m_hWnd is known; fetchPeer reparents a child set earlier.
   */
  public void setChildHWND(int h) {
    hwndChild = h;
    if (m_hWnd != 0)
      WinShell.nSetParentWindow(hwndChild, m_hWnd);
  }

}
