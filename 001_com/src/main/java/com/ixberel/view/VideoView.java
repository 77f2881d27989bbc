/*
 * AWT component that shows the native view created by its NVideo. Unlike the fixed-size views, its
 * preferred size can be changed with setViewSize.
 */
package com.ixberel.view;

import com.apple.eawt.CocoaComponent;
import com.ixberel.jni.media.NVideo;

import java.awt.Dimension;

public final class VideoView extends CocoaComponent {

    private NVideo video = null;

    private Dimension preferredSize = new Dimension(160,120);

    public VideoView(NVideo video) {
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

    /**
     * Only stores the new size; nothing here triggers a relayout, so the change is seen the next
     * time a layout asks for getPreferredSize.
     */
    public final void setViewSize(int width,int height) {
        preferredSize = new Dimension(width,height);
    }

    public final Dimension getPreferredSize() {
        return preferredSize;
    }
	/**
	 * Sends the event code with no payload and discards any exception.
	 */
	public final void sendMessageQuietly(int event) {
		try {
			sendMessage(event, null);
		} catch(Exception e) {}	
	}
	/**
	 * Wraps val in a one-element int array; for example, (5, 640) sends key 5 with {640}.
	 */
	public final void sendIntArray(int key, int val) {
		int[] r = new int[1];
		r[0] = val;
		sendMessage(key, r);
		
	}
}
