/*
 * Draws a one-pixel sunken frame, gray on the top and left and white on the bottom and right, then
 * paints the children; no background is filled.
 */
package com.ixberel.wp.awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

//An empty and bordered panel

public class BorderedPanel extends TrPanel
{
	public void paint(Graphics g)
	{
		Dimension d = getSize();
		int x=d.width-1;
		int y=d.height-1;
		g.setColor(Color.gray);
		g.drawLine(0, 0, x, 0);
		g.drawLine(0, 0, 0, y);
		g.setColor(Color.white);
		g.drawLine(0, y, x, y);
		g.drawLine(x, 0, x, y);
		super.paintChildren(g);
	}
}
