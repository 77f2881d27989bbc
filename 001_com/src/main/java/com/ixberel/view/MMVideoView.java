/*
 * AWT component whose native view is created by the NVideoMM passed to its constructor, with a
 * fixed 160 by 120 preferred size.
 */
package com.ixberel.view;

import com.apple.eawt.CocoaComponent;
import com.ixberel.jni.media.NVideoMM;

import java.awt.Dimension;

public final class MMVideoView extends CocoaComponent {
    private NVideoMM video = null;
    private Dimension preferredSize = new Dimension(160,120);
    public MMVideoView(NVideoMM video) {
        this.video = video;
    }

    public final int createNSView() {
        return video.createView();
    }

    public final Dimension getMaximumSize() {
        return new Dimension(Short.MAX_VALUE,Short.MAX_VALUE);
    }

    public final Dimension getMinimumSize() {
        return new Dimension(10,10);
    }

    public final Dimension getPreferredSize() {
        return preferredSize;
    }
	/**
	 * Boxes one int into a one-element array to serve as the message payload; for example,
	 * sendIntArray(7, 3) sends key 7 with {3}.
	 */
	public final void sendIntArray(int key, int val) {
		int[] r = new int[1];
		r[0] = val;
		sendMessage(key, r);
		
	}
}
