/*
 * Wraps an OSXIEViewer's native view as an AWT component. Once the component is added to a
 * hierarchy, it sends the viewer object as message 1, and strings go out as message 2 on a
 * separate thread.
 */
package com.ixberel.view;

import com.apple.eawt.CocoaComponent;
import com.ixberel.jni.ui.OSXIEViewer;

import java.awt.Dimension;

public class IEViewerComponent extends CocoaComponent {
	public OSXIEViewer viewer = new OSXIEViewer();
	private Dimension size = new Dimension(320, 240);
	public int createNSView() {
		return viewer.createView();
	}

	public Dimension getMaximumSize() {
		return new Dimension(Short.MAX_VALUE, Short.MAX_VALUE);
	}

	public Dimension getMinimumSize() {
		return new Dimension(10, 10);
	}

	public final void resetSize(int i, int j) {
		size = new Dimension(300, 160);
		
	}
	public Dimension getPreferredSize() {
		return size;
	}
	public void addNotify() {
		super.addNotify();
		sendMessage(1, viewer);
	}
	
	/**
	 * Returns at once; a new MessageSendThread performs the send and skips a null string.
	 */
	public final void sendStringAsync(String msg) {
		MessageSendThread q = new MessageSendThread(this, msg);
		q.start();

	}
	
}
