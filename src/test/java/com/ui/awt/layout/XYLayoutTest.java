package com.ui.awt.layout;

import static org.junit.Assert.assertEquals;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Panel;
import java.awt.Rectangle;

import org.junit.Test;

public class XYLayoutTest {

	static Canvas canvas(int w, int h) {
		Canvas c = new Canvas();
		c.setPreferredSize(new Dimension(w, h));
		return c;
	}

	@Test
	public void placesEachComponentAtItsConstraintsWithPreferredSizeForMinusOne() {
		Panel p = new Panel();
		XYLayout layout = new XYLayout();
		p.setLayout(layout);
		Canvas fixed = canvas(10, 10);
		Canvas free = canvas(33, 44);
		p.add(fixed, new XYConstraints(5, 7, 100, 20));
		p.add(free, new XYConstraints(50, 60, -1, -1));
		p.setSize(400, 300);
		p.doLayout();
		assertEquals(new Rectangle(5, 7, 100, 20), fixed.getBounds());
		assertEquals(new Rectangle(50, 60, 33, 44), free.getBounds());
		// without a set size the preferred size reaches the far corner of the components
		assertEquals(new Dimension(105, 104), p.getPreferredSize());
		layout.setWidth(320);
		layout.setHeight(240);
		assertEquals(new Dimension(320, 240), p.getPreferredSize());
	}
}
