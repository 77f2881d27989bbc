/*
 * Forwards each mouse press on an MLPanel to its this_mousePressed, which turns the press position
 * into a selected row.
 */
package com.ixberel.pluginsample;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MLPanel_this_mouseAdapter extends MouseAdapter {
	MLPanel adaptee;
	MLPanel_this_mouseAdapter(MLPanel adaptee) {
		this.adaptee = adaptee;
	}
	public void mousePressed(MouseEvent e) {
		adaptee.this_mousePressed(e);
	}
}
