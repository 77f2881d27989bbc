package com.ixberel.wp.whiteboard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the whiteboard's rubber button handler.
 */
class RubberButtonListener implements ActionListener {
	final Whiteboard adaptee;

	RubberButtonListener(Whiteboard adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.btnRubber_actionPerformed(e);
	}
}
