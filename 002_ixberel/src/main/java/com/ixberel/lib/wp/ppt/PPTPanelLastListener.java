/*
 * Forwards each action event unchanged to PPTPanel.btnPPTLast_actionPerformed, keeping the
 * handling logic inside the panel.
 */
package com.ixberel.lib.wp.ppt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PPTPanelLastListener implements ActionListener {
	final PPTPanel panel;

	PPTPanelLastListener(PPTPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		panel.btnPPTLast_actionPerformed(event);
	}
}
