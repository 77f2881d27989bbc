/*
 * Forwards each action event unchanged to PPTPanel.btnSyncTab4_actionPerformed, keeping the
 * handling logic inside the panel.
 */
package com.ixberel.lib.wp.ppt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PPTPanelSyncListener implements ActionListener {
	final PPTPanel panel;

	PPTPanelSyncListener(PPTPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		panel.btnSyncTab4_actionPerformed(event);
	}
}
