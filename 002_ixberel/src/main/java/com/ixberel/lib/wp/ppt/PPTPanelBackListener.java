/*
 * Forwards each action event unchanged to PPTPanel.btnPPTBack_actionPerformed, keeping the
 * handling logic inside the panel.
 */
package com.ixberel.lib.wp.ppt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PPTPanelBackListener implements ActionListener {
	final PPTPanel panel;

	PPTPanelBackListener(PPTPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		panel.btnPPTBack_actionPerformed(event);
	}
}
