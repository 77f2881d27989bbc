/*
 * Paints a horizontal progress bar 16 pixels tall, centred vertically, whose filled width is pos
 * divided by total; setPosition and setTotal each repaint.
 */
package com.ixberel.wp.awt;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

public class ProgressBar extends TrPanel {
	BorderLayout borderLayout1 = new BorderLayout();
	float pos = 0;
	/**
	 * Defaults to 1, so positions given as fractions from 0 to 1 work without a call to setTotal.
	 */
	float total = 1;
	public ProgressBar() {
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	void jbInit() throws Exception {
		this.setFont(new Font("SansSerif", Font.PLAIN, 11));
		this.setLayout(borderLayout1);

	}
	public Dimension getPreferredSize() {
		return new Dimension(100, 16);
	}
	public void paint(Graphics g) {
		// Nothing is drawn, not even the frame, until pos is non-zero.
		if (pos == 0)
			return;
		Dimension d = getSize();
		int w = d.width - 1;
		int h0 = d.height / 2 - 8;
		int h1 = d.height / 2 + 8;
		g.setColor(Color.gray);
		g.drawLine(0, h0, 0, h1);
		g.drawLine(0, h0, w, h0);
		g.setColor(Color.lightGray);
		g.drawLine(0, h1, w, h1);
		g.drawLine(w, h0, w, h1);

		g.setColor(Color.blue);

		// For a 101-pixel-wide bar, w is 100, so pos 30 of total 120 fills 25 pixels.
		g.fillRect(0, h0, (int) (w * (pos / total)), 16);
		paintChildren(g);
	}
	public void setPosition(float pos) {
		this.pos = pos;
		repaint();
	}
	public void setTotal(float total) {
		this.total = total;
		repaint();
	}
}
