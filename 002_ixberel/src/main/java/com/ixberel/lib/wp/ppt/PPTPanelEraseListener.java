/*
 * Forwards each action event unchanged to PPTPanel.btnPPTErase_actionPerformed, keeping the
 * handling logic inside the panel.
 */
package com.ixberel.lib.wp.ppt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PPTPanelEraseListener implements ActionListener {
	final PPTPanel panel;

	PPTPanelEraseListener(PPTPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		panel.btnPPTErase_actionPerformed(event);
	}
}
