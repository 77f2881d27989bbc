/*
 * Callbacks SlideShow fires for show start and end, slide moves, outgoing packets and slide info.
 */
package com.ixberel.lib.wp.ppt;

import java.util.EventListener;

public interface SlideShowListener extends EventListener {

	public void showStarted(SlideShowEvent e);
	public void showEnded(SlideShowEvent e);
	public void positionUpdated(SlideShowEvent e);
	public void sendPPTPacket(SlideShowEvent e);
	public void slideInfoReady(SlideShowEvent e);
}
