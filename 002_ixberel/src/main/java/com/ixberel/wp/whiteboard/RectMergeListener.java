package com.ixberel.wp.whiteboard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the whiteboard's rect-merge button handler, keeping the handler on
 * Whiteboard.
 */
class RectMergeListener implements ActionListener {
	final Whiteboard adaptee;

	RectMergeListener(Whiteboard adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.btnRect_Merge_actionPerformed(e);
	}
}
