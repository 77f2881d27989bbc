/*
 * Draws a two-pixel etched rule, a gray line over a white one, across the full width, with a
 * preferred size of 10x2.
 */
package com.ixberel.wp.awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

public class DoubleLine extends JPanel
{
	Dimension d = new Dimension(10, 2);

	public Dimension getPreferredSize()
	{
		return d;
	}

	public void paint(Graphics g)
	{
		Dimension d = getSize();
		int x=d.width-1;
		g.setColor(Color.gray);
		g.drawLine(0, 0, x, 0);
		g.setColor(Color.white);
		g.drawLine(0, 1, x, 1);
		super.paintChildren(g);
	}
}
