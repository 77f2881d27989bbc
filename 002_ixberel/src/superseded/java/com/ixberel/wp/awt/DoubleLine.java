/*
 * Two-pixel horizontal rule, grey over white across the full width, whose 10 by 2 preferred size
 * keeps it thin in layouts.
 */
package com.ixberel.wp.awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

public class DoubleLine extends JPanel   {
  Dimension d = new Dimension(10,2);
  public DoubleLine() {
  }
  public Dimension getPreferredSize() {
    return d;
  }

  public void paint(Graphics g){
    int wi = getSize().width;
    g.setColor(Color.gray);
    g.drawLine(0,0,wi-1,0);
    g.setColor(Color.white);
    g.drawLine(0,1,wi-1,1);
    paintChildren(g);
  }
}
