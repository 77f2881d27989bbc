/*
 * Forwards each click on the dialog's prepare button unchanged to
 * PPTDialog.btnPrepare_actionPerformed, so the dialog handles it itself.
 */
package com.ixberel.lib.wp.ppt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PPTDialogPrepareListener implements ActionListener {
	final PPTDialog dialog;

	PPTDialogPrepareListener(PPTDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		dialog.btnPrepare_actionPerformed(event);
	}
}
