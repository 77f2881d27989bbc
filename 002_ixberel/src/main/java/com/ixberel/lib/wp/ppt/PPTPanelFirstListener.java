/*
 * Forwards each action event unchanged to PPTPanel.btnPPTFirst_actionPerformed, keeping the
 * handling logic inside the panel.
 */
package com.ixberel.lib.wp.ppt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PPTPanelFirstListener implements ActionListener {
	final PPTPanel panel;

	PPTPanelFirstListener(PPTPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		panel.btnPPTFirst_actionPerformed(event);
	}
}
