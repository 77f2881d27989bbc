/*
 * Paints a gray gradient, with equal red, green and blue, that dips from 250 to about 230 across
 * six bands. The panel is transparent, and its update skips clearing.
 */
package com.ixberel.wp.awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

public class BluePanel extends JPanel
{
	public BluePanel()
	{
		setOpaque(false);
	}

	@Override
	public void update(Graphics g)
	{
		// Paints straight over the existing pixels instead of clearing the background first.
		paint(g);
	}

	@Override
	public void paint(Graphics g)
	{
		Dimension d = getSize();
		int w = d.width-1;
		// Rounds up so the bands cover the full height; height 62 gives h0 of 11, and the bands
		// end at row 66.
		int h0= (d.height+5)/6;

		double diff = 20;
		int base = 250;

		for(int i=0; i<h0; i++)
		{
			int r0= base - (int)(diff*i/h0);
			g.setColor(new Color(r0, r0,r0));
			g.drawLine(0, i, w, i);
		}
		for(int i=h0; i<3*h0; i++)
		{
			int r0= (int)(base - diff + 5*(i-h0)/2f/h0);
			g.setColor(new Color(r0, r0,r0));
			g.drawLine(0, i, w, i);
		}
		for(int i=3*h0; i<5*h0; i++)
		{
			int r0= (int)(base - diff + 5*(5*h0-i)/2f/h0);
			g.setColor(new Color(r0, r0,r0));
			g.drawLine(0, i, w, i);
		}
		for(int i=5*h0; i<6*h0; i++)
		{
			int r0= base - (int)(diff*(6*h0-i)/h0);
			g.setColor(new Color(r0, r0,r0));
			g.drawLine(0, i, w, i);
		}
		for(int i=6*h0; i<d.height; i++)
		{
			int r0= base;
			g.setColor(new Color(base, base,base));
			g.drawLine(0, i, w, i);
		}
		super.paintChildren(g);
	}
}
