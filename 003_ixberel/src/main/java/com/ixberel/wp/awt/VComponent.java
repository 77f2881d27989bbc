/*
 * Base class for a drawn, non-AWT content object that a VScrollPane scrolls. It keeps child
 * objects in an array that is replaced on every change and mirrors the scroll pane's viewport size
 * into its fields. It receives the pane's mouse events through empty handlers that subclasses can
 * override, along with paint and calViewableComponents. setScrollPane must be called before the
 * size fields mean anything; after that, width changes of the pane reset realSize.width and
 * trigger layoutComponents.
 */
package com.ixberel.wp.awt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.ImageObserver;
import java.util.Vector;

public class VComponent implements MouseListener, MouseMotionListener{
  protected VScrollPane sp = null;
  /**
   * Viewport size, the visible slice from calViewableComponents and the vertical scrollbar width,
   * all read from sp.
   */
  protected int viewWidth = 0, viewHeight = 0, viewTop = 0, viewH = 0, widthVBar = 0;
  protected Dimension realSize = new Dimension(0, 0);

  Object[] sub = new Object[0];

  public Object getComponent(int ind) {
    return sub[ind];
  }

  public int getComponentCount() {
    return sub.length;
  }

  public Vector getComponents() {
    Vector v = new Vector();
    for (int i = 0; i < sub.length; i++) v.addElement(sub[i]);
    return v;
  }

  /**
   * ind must be a valid index. Example: removing 1 from [a, b, c] copies a, then the one element
   * after b, giving [a, c].
   */
  public void remove(int ind) {
    Object[] sub1 = new Object[sub.length - 1];
    System.arraycopy(sub, 0, sub1, 0, ind);
    System.arraycopy(sub, ind + 1, sub1, ind, sub.length - ind - 1);
    sub = null;
    sub = sub1;
  }

  public void add(Object obj) {
    Object[] sub1 = new Object[sub.length + 1];
    System.arraycopy(sub, 0, sub1, 0, sub.length);
    sub1[sub.length] = obj;
    sub = null;
    sub = sub1;
  }

  public void setComponents(Vector v) {
    sub = new Object[v.size()];
    for (int i = 0; i < v.size(); i++) sub[i] = v.elementAt(i);
  }

  public void removeAll() {
    sub = null;
    sub = new Object[0];
  }

  /**
   * Returns realSize itself, not a copy, so changes made by the caller alter this component's
   * size.
   */
  public Dimension getSize() {
    return realSize;
  }

  public void setScrollPane(VScrollPane spane) {
    sp = spane;
    viewWidth = sp.getViewportSize().width;
    viewHeight = sp.getViewportSize().height;
    widthVBar = sp.getVScrollbarWidth();
    realSize.width = viewWidth;
    sp.addMouseMotionListener(this);
    sp.addMouseListener(this);
    sp.addComponentListener(new ComponentAdapter() {
      public void componentResized(ComponentEvent e) {
        viewWidth = sp.getViewportSize().width;
        viewHeight = sp.getViewportSize().height;
        widthVBar = sp.getVScrollbarWidth();
        // Only a width change triggers a new layout; a height change just updates viewHeight.
        if (realSize.width != viewWidth) {
          realSize.width = viewWidth;
          layoutComponents();
        }
      }
    });
  }

  protected void layoutComponents() {
    // Lets the scroll pane resize its scrollbar range after the content size changed; without a
    // pane it does nothing.
    if (sp != null) sp.adjustSBMaximum();
  }


  public void paint(Graphics g, ImageObserver observer) {
  }

  public int getPrefferedWidth() {
    return 0;
  }

  public void calViewableComponents(int top, int h) {
    viewTop = top;
    viewH = h;
  }

  public void mouseMoved(MouseEvent e) {
  }

  public void mouseDragged(MouseEvent e) {
  }

  public void mouseClicked(MouseEvent e) {
  }

  public void mousePressed(MouseEvent e) {
  }

  public void mouseReleased(MouseEvent e) {
  }

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseExited(MouseEvent e) {
  }
}
