/*
 * Draws a one-pixel frame around a TrPanel, grey on the top and left and white on the bottom and
 * right, then paints its children.
 */
package com.ixberel.wp.awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

public class BorderedPanel extends TrPanel   {

  public BorderedPanel() {
  }


   public void paint(Graphics g)
   {
    Dimension size=getSize();
    int wi=size.width,hi=size.height;
    // Both are reduced by one because drawLine includes its end pixel.
    wi-=1;
    hi-=1;

    g.setColor(Color.gray);
    g.drawLine(0,0,wi,0);
    g.drawLine(0,0,0,hi);

    g.setColor(Color.white);
    g.drawLine(0,hi,wi,hi);
    g.drawLine(wi,0,wi,hi);
    paintChildren(g);

   }

}
