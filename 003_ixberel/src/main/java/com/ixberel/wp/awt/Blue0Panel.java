/*
 * Paints a vertical gradient row by row, with red and green fixed at 200 and blue varying across
 * six bands of height/6, then draws the children over it.
 */
package com.ixberel.wp.awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

public class Blue0Panel extends JPanel
{
	public Blue0Panel()
	{
	}

	@Override
	public void paint(Graphics g)
	{
		Dimension d = getSize();
		int w = d.width-1;
		int h0= d.height/6;

		int r0 = 200;
		int g0 = 200;
		int b0; // blue component ranges 240 .. 200
		for(int i=0; i<h0; i++)
		{
			b0= 240 - (int)(40.0f*i/h0);
			g.setColor(new Color(r0, g0, b0));
			g.drawLine(0, i, w, i);
		}
		for(int i=h0; i<3*h0; i++)
		{
			// The middle bands rise from 200 to at most 204 and fall back, so that stretch is
			// nearly flat.
			b0= 200 + (int)(5*(i-h0)/2.0f/h0);
			g.setColor(new Color(r0, g0, b0));
			g.drawLine(0, i, w, i);
		}
		for(int i=3*h0; i<5*h0; i++)
		{
			b0= 200 + (int)(5*(5*h0-i)/2.0f/h0);
			g.setColor(new Color(r0, g0, b0));
			g.drawLine(0, i, w, i);
		}
		for(int i=5*h0; i<6*h0; i++)
		{
			b0= 240 - (int)(40.0f*(6*h0-i)/h0);
			g.setColor(new Color(r0, g0, b0));
			g.drawLine(0, i, w, i);
		}
		// Rows left over when the height is not a multiple of six stay at 240; height 62 leaves 2
		// such rows.
		for(int i=6*h0; i<d.height; i++)
		{
			b0= 240;
			g.setColor(new Color(r0, g0, b0));
			g.drawLine(0, i, w, i);
		}
		super.paintChildren(g);
	}
}
