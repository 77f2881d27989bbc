/*
 * Paints a 14-by-2 grid of 28 preset color cells and a swatch showing the current foreground and
 * background colors, and turns mouse presses on the grid into color picks. A left-button press
 * sets the foreground color and a right-button press sets the background color. Either pick
 * notifies every registered ColorSelectorListener and then repaints. Adding or removing a listener
 * replaces the listener Vector with an edited copy, so a fire loop that already holds the old
 * Vector is not disturbed.
 */
package com.ixberel.wp.whiteboard;

import com.ixberel.wp.awt.TrPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

public class ColorSelector extends com.ixberel.wp.awt.TrPanel {
	BorderLayout borderLayout1 = new BorderLayout();
	/**
	 * X of the first grid column; the 2*swidth strip to its left (x 18 to 49 with the defaults)
	 * holds the foreground/background swatch.
	 */
	int sleft = 50;
	int stop = 8;
	/**
	 * Side of each square cell in pixels, and also the divisor that maps a click position to a
	 * column and row.
	 */
	int swidth = 16;
	/**
	 * Entries 0 to 13 fill the top row and 14 to 27 the bottom row, so a cell's index is column +
	 * row * 14 and the array needs at least 28 entries.
	 */
	Color[] colors = { new Color(0, 0, 0), new Color(132, 130, 132), new Color(132, 130, 0), new Color(0, 130, 0), new Color(132, 0, 0), new Color(0, 130, 132), new Color(0, 0, 132), new Color(132, 0, 132), new Color(132, 130,
			66), new Color(0, 65, 66), new Color(0, 130, 255), new Color(0, 65, 132), new Color(66, 0, 255), new Color(132, 65, 0), new Color(255, 255, 255), new Color(198, 195, 198), new Color(255, 0, 0), new Color(255, 255,
			0), new Color(0, 255, 0), new Color(0, 255, 255), new Color(0, 0, 255), new Color(255, 0, 255), new Color(255, 255, 132), new Color(0, 255, 132), new Color(132, 255, 255), new Color(132, 130, 255), new Color(255, 0,
			132), new Color(255, 130, 66) };
	Color foreground = Color.black;
	Color background = Color.white;

	public ColorSelector() {
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	void jbInit() {
		this.setFont(new Font("SansSerif", 0, 11));
		this.addMouseListener(new ColorSelectorMouseListener(this));
		this.setLayout(borderLayout1);
	}

	public Dimension getPreferredSize() {
		return new Dimension(300, 45);
	}

	/**
	 * Fills the cell inside a 2-pixel frame and draws a raised bevel, light on the top and left
	 * and gray on the bottom and right; for x=10 and width=16 the fill covers x 12 to 23.
	 */
	void drawTCell(Graphics g, Color color, int x, int y, int width, int height) {
		g.setColor(color);
		//background
		g.fillRect(x + 2, y + 2, width - 4, height - 4);
		/***   Draw Raised Cell Border   ***/
		g.setColor(Color.white);
		g.drawLine(x, y, x + width - 1, y);
		g.drawLine(x, y, x, y + height - 1);
		g.setColor(Color.lightGray);
		g.drawLine(x + 1, y + 1, x + width - 2, y + 1);
		g.drawLine(x + 1, y + 1, x + 1, y + height - 2);
		g.setColor(Color.lightGray);
		g.drawLine(x + width - 2, y + 1, x + width - 2, y + height - 2);
		g.drawLine(x + 1, y + height - 2, x + width - 2, y + height - 2);
		g.setColor(Color.gray);
		g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
		g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
	}

	/**
	 * Same 2-pixel inset fill as drawTCell, but with the bevel reversed (dark top and left, light
	 * bottom and right) so grid cells look sunken.
	 */
	void drawCell(Graphics g, Color color, int x, int y, int width, int height) {
		g.setColor(color);
		//background
		g.fillRect(x + 2, y + 2, width - 4, height - 4);
		/***   Draw Sunken Cell Border   ***/
		g.setColor(Color.darkGray);
		g.drawLine(x, y, x + width - 1, y);
		g.drawLine(x, y, x, y + height - 1);
		g.setColor(Color.black);
		g.drawLine(x + 1, y + 1, x + width - 2, y + 1);
		g.drawLine(x + 1, y + 1, x + 1, y + height - 2);
		g.setColor(Color.lightGray);
		g.drawLine(x + width - 2, y + 1, x + width - 2, y + height - 2);
		g.drawLine(x + 1, y + height - 2, x + width - 2, y + height - 2);
		g.setColor(Color.white);
		g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
		g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);

	}

	public void paint(Graphics g) {
		super.paint(g);
		// Draws one column of both rows per pass: column i sits at x = 50 + 16 * i, with rows at y
		// 8 and 24, so column 13 ends at x 273, inside the 300-pixel preferred width.
		for (int i = 0; i < 14; i++) {
			drawCell(g, colors[0 + i], sleft + swidth * (0 + i), stop, swidth, swidth);
			drawCell(g, colors[14 + i], sleft + swidth * (0 + i), stop + swidth, swidth, swidth);
		}
		// A 32x32 sunken box at (18, 8) frames the two overlapping swatches.
		drawCell(g, Color.lightGray, sleft - 2 * swidth, stop, 2 * swidth, 2 * swidth);
		// The background swatch goes first at (30, 20), an offset of 3/4 of a cell; the foreground
		// swatch drawn next at (22, 12) overlaps it and stays on top.
		drawTCell(g, background, sleft - 2 * swidth + 3 * swidth / 4, stop + 3 * swidth / 4, swidth, swidth);
		drawTCell(g, foreground, sleft - 2 * swidth + swidth / 4, stop + swidth / 4, swidth, swidth);
	}

	void this_mousePressed(MouseEvent e) {
		// The left button is checked first, so a press that reports both button bits changes only
		// the foreground.
		if ((e.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK) {
			Point p = e.getPoint();
			// Integer division picks the cell; for a press at (83, 30), i = 33 / 16 = 2 and j = 22
			// / 16 = 1, which selects colors[16].
			int i = (p.x - sleft) / swidth;
			int j = (p.y - stop) / swidth;
			// Rejects presses outside the grid; a press on the swatch at x 20 gives i = -30 / 16 =
			// -1 and returns with no change.
			if (i < 0 || i >= 14 || j < 0 || j >= 2)
				return;
			foreground = colors[i + j * 14];
			fireForegroundChanged(new ColorSelectorEvent(this, foreground));
			repaint();
		} else if ((e.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK) {
			Point p = e.getPoint();
			int i = (p.x - sleft) / swidth;
			int j = (p.y - stop) / swidth;
			if (i < 0 || i >= 14 || j < 0 || j >= 2)
				return;
			background = colors[i + j * 14];
			fireBackgroundChanged(new ColorSelectorEvent(this, background));
			repaint();
		}
	}

	/**
	 * Does nothing if the listener was never added; otherwise swaps in a copy without it, so a
	 * fire loop that is running keeps its own snapshot.
	 */
	public synchronized void removeColorSelectorListener(ColorSelectorListener l) {
		if (colorSelectorListeners != null && colorSelectorListeners.contains(l)) {
			Vector v = (Vector) colorSelectorListeners.clone();
			v.removeElement(l);
			colorSelectorListeners = v;
		}
	}

	public synchronized void addColorSelectorListener(ColorSelectorListener l) {
		// A listener already present is ignored, and the field is replaced only when the listener
		// is actually appended, so no listener gets an event twice.
		Vector v = colorSelectorListeners == null ? new Vector(2) : (Vector) colorSelectorListeners.clone();
		if (!v.contains(l)) {
			v.addElement(l);
			colorSelectorListeners = v;
		}
	}

	protected void fireForegroundChanged(ColorSelectorEvent evt) {
		if (colorSelectorListeners != null) {
			// Iterates a local reference, so a listener added or removed during delivery affects
			// only later events.
			Vector listeners = colorSelectorListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				((ColorSelectorListener) listeners.elementAt(i)).foregroundChanged(evt);
			}
		}
	}

	protected void fireBackgroundChanged(ColorSelectorEvent evt) {
		if (colorSelectorListeners != null) {
			Vector listeners = colorSelectorListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				((ColorSelectorListener) listeners.elementAt(i)).backgroundChanged(evt);
			}
		}
	}

	/**
	 * Stays null until the first addColorSelectorListener call; both fire methods skip delivery
	 * while it is null.
	 */
	private transient Vector colorSelectorListeners;
}
