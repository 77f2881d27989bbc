/*
 * Adapts SlideShowListener callbacks to PPTPanel, handing most events unchanged to the panel's
 * matching slideShow_ methods.
 */
package com.ixberel.lib.wp.ppt;

class PPTPanelSlideShowListener implements SlideShowListener {
	final PPTPanel panel;

	PPTPanelSlideShowListener(PPTPanel panel) {
		this.panel = panel;
	}

	@Override
	public void showStarted(SlideShowEvent event) {
		panel.slideShow_showStarted(event);
	}

	@Override
	public void showEnded(SlideShowEvent event) {
		panel.slideShow_showEnded(event);
	}

	@Override
	public void slideInfoReady(SlideShowEvent event) {
		panel.slideShow_slideInfoReady(event);
	}

	@Override
	public void positionUpdated(SlideShowEvent event) {
		// Position updates bypass the panel's own handlers: only the integer position is taken
		// from the event and passed directly to the panel's imc field.
		this.panel.imc.updateSlideShowPosition(event.getPos());
	}

	@Override
	public void sendPPTPacket(SlideShowEvent event) {
		panel.slideShow_sendPPTPacket(event);
	}
}
