package com.ixberel.wp.whiteboard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards actions to the whiteboard's last button handler.
 */
class LastButtonListener implements ActionListener {
	Whiteboard adaptee;

	LastButtonListener(Whiteboard adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.btnLast_actionPerformed(e);
	}
}
