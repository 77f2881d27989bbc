/*
 * Forwards a button's action events to the owning authentication dialog's cancel handler.
 */
package com.ixberel.wp.net;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener implements ActionListener {
	WWWAuthDlg myDlg;

	CancelListener(WWWAuthDlg dlg) {
		myDlg = dlg;
	}

	public void actionPerformed(ActionEvent e) {
		myDlg.btnCancel_actionPerformed(e);
	}
}
