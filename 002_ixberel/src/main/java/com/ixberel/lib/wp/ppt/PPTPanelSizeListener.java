/*
 * Forwards each item state change unchanged to PPTPanel.cPPTSize_itemStateChanged, keeping the
 * handling logic inside the panel.
 */
package com.ixberel.lib.wp.ppt;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class PPTPanelSizeListener implements ItemListener {
	final PPTPanel panel;

	PPTPanelSizeListener(PPTPanel panel) {
		this.panel = panel;
	}

	@Override
	public void itemStateChanged(ItemEvent event) {
		panel.cPPTSize_itemStateChanged(event);
	}
}
