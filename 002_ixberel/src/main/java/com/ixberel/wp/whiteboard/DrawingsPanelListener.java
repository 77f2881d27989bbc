package com.ixberel.wp.whiteboard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards actions to the whiteboard's drawings-panel handler.
 */
class DrawingsPanelListener implements ActionListener {
	Whiteboard adaptee;

	DrawingsPanelListener(Whiteboard adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.pnlDrawings_actionPerformed(e);
	}
}
