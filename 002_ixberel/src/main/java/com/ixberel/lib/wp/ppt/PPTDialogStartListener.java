/*
 * Forwards each click on the dialog's start button unchanged to
 * PPTDialog.btnStart_actionPerformed, so the dialog handles it itself.
 */
package com.ixberel.lib.wp.ppt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PPTDialogStartListener implements ActionListener {
	final PPTDialog dialog;

	PPTDialogStartListener(PPTDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		dialog.btnStart_actionPerformed(event);
	}
}
