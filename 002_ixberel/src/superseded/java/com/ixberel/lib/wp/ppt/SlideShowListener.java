/*
 * Declares the five callbacks a slide-show observer receives: show start and end, position
 * changes, slide info, and packets to send.
 */
package com.ixberel.lib.wp.ppt;

import java.util.EventListener;

public interface SlideShowListener extends EventListener {
	void showStarted(SlideShowEvent slideShowEvent);

	void showEnded(SlideShowEvent slideShowEvent);

	void slideShowPositionChanged(SlideShowEvent slideShowEvent);

	void sendPPTPacket(SlideShowEvent slideShowEvent);

	void slideInfoReady(SlideShowEvent slideShowEvent);
}
