/*
 * Forwards each click on the dialog's cancel button unchanged to
 * PPTDialog.btnCancel_actionPerformed, so the dialog handles it itself.
 */
package com.ixberel.lib.wp.ppt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PPTDialogCancelListener implements ActionListener {
	final PPTDialog dialog;

	PPTDialogCancelListener(PPTDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		dialog.btnCancel_actionPerformed(event);
	}
}
