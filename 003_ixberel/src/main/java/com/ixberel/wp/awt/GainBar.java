/*
 * Horizontal slider that holds a float level, 0.5 at start, which the user sets with the mouse. A
 * press or drag turns the pointer's x into a level, clamps it to 0..1, repaints and sends a
 * GainBarEvent to each registered GainBarListener. setLevel changes the level and repaints without
 * notifying anyone. paint draws a groove, three tick marks and a beveled thumb placed from level.
 * The listener Vector is copy-on-write: add and remove swap in an edited clone under the object
 * lock, so firing walks a snapshot without locking.
 */
package com.ixberel.wp.awt;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Vector;

// Slide bar
//
public class GainBar extends TrPanel {
  BorderLayout borderLayout1 = new BorderLayout();
  /**
   * requestSetLevel keeps this in 0..1, while setLevel stores its argument unchecked.
   */
  private float level = (float)0.5;
  public GainBar() {
    try {
      jbInit();
    } catch(Exception ex) {
      ex.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    this.addMouseMotionListener(new MouseMotionAdapter() {
      public void mouseDragged(MouseEvent e) {
        this_mouseDragged(e);
      }
    });
    this.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        this_mousePressed(e);
      }
    });
    this.setLayout(borderLayout1);
  }
  public Dimension getPreferredSize() {
    return new Dimension(84,20);
  }
  
  public void paint(Graphics g) {
  	Dimension d = getSize();
  	int w = d.width-1;
	int h = d.height-1;
	g.setColor(Color.gray);
	g.drawLine(0, h/2-1, w-1, h/2-1);
	g.drawLine(0, h/2, w-1, h/2);
	g.setColor(Color.white);
	g.drawLine(0, h/2+1, w-1, h/2+1);
	g.drawLine(w, h/2-1, w, h/2+1);
	
	g.setColor(Color.gray);
	g.drawLine(w/6, h-4, w/6, h);
	g.drawLine(w/2, h-4, w/2, h-1);
	g.drawLine(w*5/6, h-4, w*5/6, h);
	
  	int hw = 4;
  	int tm = 1;
  	int bm = 3;
  	// The thumb centre runs from hw to w-hw, so the 9-pixel-wide thumb stays inside the bar; a
  	// width of 85 gives w=84, and level 0.5 gives 4 + 76*0.5 = 42.
  	int xpos = hw + (int)((w-2*hw) * level);
  	g.setColor(Color.lightGray);
  	for(int i=-hw+1; i<hw; ++i) {
  		g.drawLine(xpos+i, tm+1, xpos+i, h-bm-1);
  	}
  	g.setColor(Color.white);
  	g.drawLine(xpos-hw, tm, xpos-hw, h-bm);
  	g.drawLine(xpos-hw, tm, xpos+hw, tm);
  	g.setColor(Color.gray);
  	g.drawLine(xpos+hw, tm, xpos+hw, h-bm);
  	g.drawLine(xpos-hw, h-bm, xpos+hw, h-bm);
  	paintChildren(g);
  }
  public void setLevel(float level) {
  	this.level = level;
  	this.repaint();
  }
  public float getLevel() {
  	return this.level;
  }
  void this_mousePressed(MouseEvent e) {
  	requestSetLevel(e);
  }
  void this_mouseDragged(MouseEvent e) {
  	requestSetLevel(e);
  }
  void requestSetLevel(MouseEvent e) {
    Dimension d = this.getSize();
	int w = d.width-1;
  	// Pointer x divided by w, e.g. x=21 on a width of 85 gives 21/84 = 0.25; drags past either
  	// edge give values below 0 or above 1, which are clamped next.
  	level = (float)(1.0 * e.getX() / w);
  	if(level < 0 ) level = 0;
  	if(level > 1 ) level = 1;
  	this.repaint();
  	fireLevelChanged(new GainBarEvent(this, this.level));
  }
  private transient Vector gainBarListeners;
  public synchronized void removeGainBarListener(GainBarListener l) {
  	if (gainBarListeners != null && gainBarListeners.contains(l)) {
  	    // Cloning instead of editing in place leaves untouched any snapshot that fireLevelChanged
  	    // may still be walking.
  	    Vector v = (Vector) gainBarListeners.clone();
  	    v.removeElement(l);
  	    gainBarListeners = v;
  	}
  }
  public synchronized void addGainBarListener(GainBarListener l) {
  	Vector v = gainBarListeners == null ? new Vector(2) : (Vector) gainBarListeners.clone();
  	// Duplicate listeners are ignored, so each one is called once per change.
  	if (!v.contains(l)) {
  	    v.addElement(l);
  	    gainBarListeners = v;
  	}
  }
  protected void fireLevelChanged(GainBarEvent e) {
  	if (gainBarListeners != null) {
  	    // The field is read once, so count and elements come from one snapshot even if a listener
  	    // is added or removed meanwhile.
  	    Vector listeners = gainBarListeners;
  	    int count = listeners.size();
  	    for (int i = 0; i < count; i++) {
  		((GainBarListener) listeners.elementAt(i)).levelChanged(e);
  	    }
  	}
  }
}
