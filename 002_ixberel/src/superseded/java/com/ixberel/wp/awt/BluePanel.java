/*
 * Paints a grey vertical gradient under its children, one line per pixel row with equal red, green
 * and blue. The panel is marked non-opaque, and update calls paint directly without clearing
 * first.
 */
package com.ixberel.wp.awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

public class BluePanel extends JPanel   {
  public BluePanel() {
    this.setOpaque(false);
  }

  public void update(Graphics g)
  {
    paint(g);
  }

  public void paint(Graphics g) {
    Dimension dim = getSize();
    int wi = dim.width;
    int hi = dim.height;
    wi -= 1;
    // Rounding up makes six bands of d rows cover the whole height. With hi 100, d is 17: rows
    // 0-16 fade 250 to 232, rows 17-50 hold 230-234, rows 51-84 go 235 back to 230, and rows
    // 85-101 rise to 249, with the last rows clipped.
    int d = (hi + 5) / 6;
    double f1=20d;
    int i = 250;
    for (int n = 0; n < d; n++) {
      int j=i-(int)(f1*n/d);
      g.setColor(new Color(j,j,j));
      g.drawLine(0, n, wi, n);
    }
    for (int n = d; n < 3 * d; n++) {
      int j=(int)(i-f1 + 5.0f * (n - d) / 2.0f / d);
      g.setColor(new Color(j,j,j));
      g.drawLine(0, n, wi, n);
    }
    for (int n = 3 * d; n < 5 * d; n++) {
      int j=(int)(i-f1 + 5.0f * (5 * d - n) / 2.0f / d);
      g.setColor(new Color(j,j,j));
      g.drawLine(0, n, wi, n);
    }
    for (int n = 5 * d; n < 6 * d; n++) {
      int j=i-(int)(f1*(6*d-n)/d);
      g.setColor(new Color(j, j, j));
      g.drawLine(0, n, wi, n);

    }

    for (int n = 6 * d; n < hi; n++) {
      int j=i;
      g.setColor(new Color(i, i, i));
      g.drawLine(0, n, wi, n);

    }

    paintChildren(g);
  }
}
