/*
 * Swing panel that draws a light-gray rounded rectangle with a darker outline, then paints its
 * children on top. Inside a 5-pixel margin it also draws a gray gradient in horizontal bands that
 * is brightest at mid-height. Four empty 5-by-5 Rect22 panels fill the north, south, east and west
 * slots of its BorderLayout, so the center region stays inset from the edges.
 */
package com.ixberel.wp.awt;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JPanel;

public class RoundRectBluePanel extends JPanel {
  BorderLayout borderLayout1 = new BorderLayout();

  Rect22 canvas1 = new Rect22();

  Rect22 canvas2 = new Rect22();

  Rect22 canvas3 = new Rect22();

  Rect22 canvas4 = new Rect22();

  /**
   * Arc width and height of the rounded corners, in pixels.
   */
  int border = 10;

  public RoundRectBluePanel() {
	  try {
		  jbInit();
	  } catch (Exception e) {
		  e.printStackTrace();
	  }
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
		  g.drawLine(x,y,x,y);
	  }
  }

  /**
   * Paints straight over the existing content with no clearing step.
   */
  public void update(Graphics g) {
	  paint(g);
  }

  public void paintBG(Graphics g,int w, int h){
	  int bc=220;
	  double diff=35;
	  // Half the height, rounded up; rows above it brighten toward the middle, and rows from it
	  // downward darken again.
	  int h0 = (h+1)/2;
	  
	  for( int i=0;i<h0;i++ ){
		  // Because i stays below h0, each channel stays between 220 and 254 here.
		  int r0 = bc + (int)(diff*i/h0);
		  int g0 = bc + (int)(diff*i/h0);
		  int b0 = bc + (int)(diff*i/h0);
		  g.setColor(new Color( r0,g0,b0 ));
		  g.drawLine(0,i,w-1,i);
	  }

	  for( int i=h0;i<h;i++ ){
		  // h - i never exceeds h0, so the peak is 255; with h = 20, rows 0, 5, 10 and 19 get 220,
		  // 237, 255 and 223.
		  int r0 = bc + (int)(diff*(h-i)/h0);
		  int g0 = bc + (int)(diff*(h-i)/h0);
		  int b0 = bc + (int)(diff*(h-i)/h0);
		  g.setColor(new Color( r0,g0,b0 ));
		  g.drawLine(0,i,w-1,i);
	  }
	  
	  
  }
  
  public void paint(Graphics g) {
	  Dimension d = getSize();
	  int w=d.width-1;
	  int h=d.height-1;
	  
	  g.setColor(new Color(240,240,240));
	  g.fillRoundRect(1,1,w-1,h-1,border,border);
	  
	  g.setColor(new Color(168,168,168));
	  g.drawRoundRect(1,1,w-2,h-2,border,border);

	  // Shifts the origin into the margin so the gradient starts at (5, 5); the shift is undone
	  // before the children are painted.
	  g.translate(5,5);
	  paintBG( g,w-7,h-7 );
	  g.translate(-5,-5);
	  
	  // super.paint is not called, so the children are drawn here directly over the custom
	  // background.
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
