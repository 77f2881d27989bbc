/*
 * Passes every action event it receives to btnClear_actionPerformed on the Whiteboard given at
 * construction, adding no logic of its own.
 */
package com.ixberel.wp.whiteboard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearButtonListener implements ActionListener {
	final Whiteboard adaptee;

	ClearButtonListener(Whiteboard adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.btnClear_actionPerformed(e);
	}
}
