/*
 * Draws a grooved line, grey over white, along both the top and the bottom edges, then paints the
 * children over it.
 */
package com.ixberel.wp.awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

public class LinedPanel extends JPanel {
  public void paint(Graphics g){
    Dimension d=getSize();
    int x=d.width-1;
    int y=d.height-1;

    g.setColor(Color.gray);
    g.drawLine(0,0,x,0);
    g.setColor(Color.white);
    g.drawLine(0,1,x,1);
    g.setColor(Color.gray);
    g.drawLine(0,y-1,x,y-1);
    g.setColor(Color.white);
    g.drawLine(0,y,x,y);

    // Because children are painted last, a child reaching the panel's edge covers the lines.
    paintChildren(g);
  }
}
