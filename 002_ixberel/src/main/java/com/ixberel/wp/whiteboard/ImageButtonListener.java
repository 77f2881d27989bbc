package com.ixberel.wp.whiteboard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards actions to the whiteboard's image button handler.
 */
class ImageButtonListener implements ActionListener {
	final Whiteboard adaptee;

	ImageButtonListener(Whiteboard adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.btnImg_actionPerformed(e);
	}
}
