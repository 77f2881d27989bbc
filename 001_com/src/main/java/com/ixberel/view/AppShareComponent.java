/*
 * Hosts the native view produced by an AppShareViewer inside an AWT layout, with a fixed preferred
 * size of 160 by 120, a 10 by 10 minimum and an effectively unbounded maximum.
 */
package com.ixberel.view;

import com.apple.eawt.CocoaComponent;
import com.ixberel.jni.ui.AppShareViewer;

import java.awt.Dimension;

public class AppShareComponent extends CocoaComponent {
	protected AppShareViewer viewer = new AppShareViewer();
	private Dimension preferredSize = new Dimension(160,120);
	public int createNSView() {
		return viewer.createView();
	}

	public Dimension getMaximumSize() {
		return new Dimension(Short.MAX_VALUE, Short.MAX_VALUE);
	}

	public Dimension getMinimumSize() {
		return new Dimension(10, 10);
	}
	public Dimension getPreferredSize() {
		return preferredSize;
	}
	/**
	 * Sends the event code with no payload and discards any exception, so callers carry on whether
	 * or not delivery worked.
	 */
	public final void sendMessageQuietly(int event) {
		try {
			sendMessage(event, null);
		} catch(Exception e) {}	
	}
}
