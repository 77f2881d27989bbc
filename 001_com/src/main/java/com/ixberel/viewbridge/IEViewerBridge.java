/*
 * Exposes the inherited viewer's listener registration, synchronized on this component.
 */
package com.ixberel.viewbridge;

import com.ixberel.jni.ui.IEViewerListener;
import com.ixberel.view.IEViewerComponent;

public final class IEViewerBridge extends IEViewerComponent {
	public final synchronized void addIEViewerListener(IEViewerListener listener)  {
		this.viewer.addIEViewerListener(listener);
	}
}
