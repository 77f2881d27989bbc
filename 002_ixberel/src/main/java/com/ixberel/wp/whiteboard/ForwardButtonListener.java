package com.ixberel.wp.whiteboard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards actions to the whiteboard's forward button handler.
 */
class ForwardButtonListener implements ActionListener {
	Whiteboard adaptee;

	ForwardButtonListener(Whiteboard adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.btnForward_actionPerformed(e);
	}
}
