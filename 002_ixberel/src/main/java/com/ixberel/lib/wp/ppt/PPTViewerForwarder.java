/*
 * Passes the native viewer's position and slide-info callbacks unchanged to the package-private
 * handlers of the PPTPresenter it was built for; that presenter registers it in its constructor.
 */
package com.ixberel.lib.wp.ppt;

import com.ixberel.jni.ui.PPTViewerEvent;
import com.ixberel.jni.ui.PPTViewerListener;

class PPTViewerForwarder implements PPTViewerListener {
	final PPTPresenter presenter;

	PPTViewerForwarder(PPTPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void positionUpdated(PPTViewerEvent event) {
		presenter.onPositionUpdated(event);
	}

	@Override
	public void slideInfoReady(PPTViewerEvent event) {
		presenter.onSlideInfoReady(event);
	}
}
