/*
 * Forwards each action event unchanged to PPTPanel.btnPPTForward_actionPerformed, so the handling
 * logic stays in the panel.
 */
package com.ixberel.lib.wp.ppt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PPTPanelForwardListener implements ActionListener {
	final PPTPanel panel;

	PPTPanelForwardListener(PPTPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		panel.btnPPTForward_actionPerformed(event);
	}
}
