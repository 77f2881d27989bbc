/*
 * Paints a vertical gradient under its children, one horizontal line per pixel row, with red and
 * green fixed at 200 and only blue varying.
 */
package com.ixberel.wp.awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

public class Blue0Panel extends JPanel   {

  public Blue0Panel() {

   }

   public void paint(Graphics g)
   {
    Dimension size=getSize();
    int wi=size.width,hi=size.height;
    wi-=1;

    // The height is cut into six bands of d rows. With hi 60, d is 10: rows 0-9 run blue 240 down
    // to 204, rows 10-49 stay within 200-205, and rows 50-59 climb from 200 to 236. Any rows past
    // 6*d are solid 240, and if hi is under 6 every row is.
    int d=hi/6;
    int r=200,g1=200;
 for(int i=0;i<d;i++)
    {
     g.setColor(new Color(r,g1,240-(int)(40f*i/d)));
     g.drawLine(0,i,wi,i);
    }
 for(int i=d;i<3*d;i++)
    {
     g.setColor(new Color(r,g1,200+(int)(5f*(i-d)/2f/d)));
     g.drawLine(0,i,wi,i);
    }
 for(int i=3*d;i<5*d;i++)
    {
     g.setColor(new Color(r,g1,200+(int)(5f*(5*d-i)/2f/d)));
     g.drawLine(0,i,wi,i);
    }
 for(int i=5*d;i<6*d;i++)
    {
     g.setColor(new Color(r,g1,240-(int)(40f*(6*d-i)/d)));
     g.drawLine(0,i,wi,i);
    }
    for(int i=6*d;i<hi;i++)
    {
     g.setColor(new Color(r,g1,240));
     g.drawLine(0,i,wi,i);
    }

    paintChildren(g);
   }

}
