/*
 * Forwards each item state change unchanged to PPTPanel.cPPTColor_itemStateChanged, keeping the
 * handling logic inside the panel.
 */
package com.ixberel.lib.wp.ppt;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class PPTPanelColorListener implements ItemListener {
	final PPTPanel panel;

	PPTPanelColorListener(PPTPanel panel) {
		this.panel = panel;
	}

	@Override
	public void itemStateChanged(ItemEvent event) {
		panel.cPPTColor_itemStateChanged(event);
	}
}
