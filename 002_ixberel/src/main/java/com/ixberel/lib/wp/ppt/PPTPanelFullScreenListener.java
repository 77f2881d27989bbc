/*
 * Forwards each action event unchanged to PPTPanel.btnPPTFullScreen_actionPerformed, so the
 * handling logic stays in the panel.
 */
package com.ixberel.lib.wp.ppt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PPTPanelFullScreenListener implements ActionListener {
	final PPTPanel panel;

	PPTPanelFullScreenListener(PPTPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		panel.btnPPTFullScreen_actionPerformed(event);
	}
}
