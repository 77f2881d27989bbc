package com.ixberel.wp.whiteboard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the whiteboard's rounded-rectangle button handler.
 */
class RoundRectButtonListener implements ActionListener {
	final Whiteboard adaptee;

	RoundRectButtonListener(Whiteboard adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.btnRoundrect_actionPerformed(e);
	}
}
