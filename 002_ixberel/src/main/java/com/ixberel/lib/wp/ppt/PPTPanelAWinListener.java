/*
 * Adapts AWinListener callbacks to PPTPanel. Each of the five callbacks hands its AWinEvent
 * unchanged to the panel method of the same name prefixed with awin_, so all handling logic stays
 * inside the panel.
 */
package com.ixberel.lib.wp.ppt;

import com.ixberel.jni.ui.AWinEvent;
import com.ixberel.jni.ui.AWinListener;

class PPTPanelAWinListener implements AWinListener {
	final PPTPanel panel;

	PPTPanelAWinListener(PPTPanel panel) {
		this.panel = panel;
	}

	@Override
	public void endPresentation(AWinEvent event) {
		panel.awin_endPresentation(event);
	}

	@Override
	public void exitFullScreenMode(AWinEvent event) {
		panel.awin_exitFullScreenMode(event);
	}

	@Override
	public void gotoPage(AWinEvent event) {
		panel.awin_gotoPage(event);
	}

	@Override
	public void sendData(AWinEvent event) {
		panel.awin_sendData(event);
	}

	@Override
	public void performAction(AWinEvent event) {
		panel.awin_performAction(event);
	}
}
