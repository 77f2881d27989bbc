/*
 * Window adapter that forwards only window-closing events to ConfInfoDlg.this_windowClosing; other
 * window events are ignored.
 */
package com.ixberel.wp.wvfo;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ConfInfoCloseListener extends WindowAdapter {
	final ConfInfoDlg adaptee;

	ConfInfoCloseListener(ConfInfoDlg adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		adaptee.this_windowClosing(e);
	}
}
