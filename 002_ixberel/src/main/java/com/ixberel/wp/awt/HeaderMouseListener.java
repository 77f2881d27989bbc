/*
 * Forwards every mouse press on the tab header to the header's own press handler, unfiltered.
 */
package com.ixberel.wp.awt;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class HeaderMouseListener extends MouseAdapter {
	final TabHeader adaptee;

	HeaderMouseListener(TabHeader adaptee) {
		super();
		this.adaptee = adaptee;
	}

	public void mousePressed(MouseEvent e) {
		adaptee.this_mousePressed(e);
	}
}
