/*
 * Swing panel that draws a gray rounded outline on top of its standard painting. Empty 5-by-5
 * Rect22 panels in the edge slots of its BorderLayout keep a 5-pixel inset on all four sides. It
 * is not opaque, so whatever lies behind it shows through outside the outline.
 */
package com.ixberel.wp.awt;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JPanel;

public class RoundRectPanel extends JPanel {
  BorderLayout borderLayout1 = new BorderLayout();

  Rect22 canvas1 = new Rect22();

  Rect22 canvas2 = new Rect22();

  Rect22 canvas3 = new Rect22();

  Rect22 canvas4 = new Rect22();

  /**
   * Arc width and height of the outline's corners, in pixels.
   */
  int border = 10;

  public RoundRectPanel() {
	  try {
		  jbInit();
	  } catch (Exception e) {
		  e.printStackTrace();
	  }
	  setOpaque(false);
	  this.setBackground(new Color(240,240,240));
  }
  
  Color getColor(double r){
	  int r0=200;
	  int g0=215;
	  int b0=255;
	  
	  double rate=(r+60)/70;
	  r0=(int)(r0*rate);
	  g0=(int)(g0*rate);
	  b0=(int)(b0*rate);
	  
	  return new Color(r0,g0,b0);
  }
  
  void drawPoint(Graphics g,int border,double r,int x,int y){
	  if ( r<=border )
	  {
		  g.setColor(getColor(r));
	  } else {
		  g.setColor(AWTConstants.bkColor);
	  }
	  g.drawLine(x,y,x,y);
  }

  public void update(Graphics g) {
	  paint(g);
  }

  
  public void paint(Graphics g) {
	  super.paint(g);
	  Dimension d = getSize();
	  int w=d.width-1;
	  int h=d.height-1;
	  
	  g.setColor(new Color(168,168,168));
	  // The outline starts at (1, 1) and spans width minus 3 by height minus 3, so a 100 by 50
	  // panel gets a 97 by 47 rectangle.
	  g.drawRoundRect(1,1,w-2,h-2,border,border);

	  paintChildren(g);
  }

  private void jbInit() throws Exception {
	  this.setFont(new Font("SansSerif", 0, 11));
	  this.setLayout(borderLayout1);
	  this.add(canvas1, BorderLayout.NORTH);
	  this.add(canvas2, BorderLayout.SOUTH);
	  this.add(canvas3, BorderLayout.EAST);
	  this.add(canvas4, BorderLayout.WEST);
  }

  /**
   * Empty spacer that draws nothing and asks for 5 by 5 pixels, enough to reserve the inset.
   */
  class Rect22 extends JPanel {

    public Rect22() {
    }

    public void update(Graphics g) {
      paint(g);
    }

    public void paint(Graphics g) {
    }

    public Dimension getPreferredSize() {
      return new Dimension(5, 5);
    }
  }
}
