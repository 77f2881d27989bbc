/*
 * Relays the native NVideoMM player's lifecycle and layout calls to an MMVideoView as numbered
 * messages: 1 to 4 for open, close, start and stop, and 5 to 7 carrying a video session number.
 * Start and stop also discard queued video packets. setHandler must be called before any of them.
 */
package com.ixberel.media;

import com.ixberel.jni.media.NVideoMM;
import com.ixberel.view.MMVideoView;

public final class MMVideoPlayer extends NVideoMM {
	
	private MMVideoView handler = null;

	public final void setHandler(MMVideoView handler) {
		this.handler = handler;
	}

	@Override
	public final void open() {
		super.open();
		handler.sendMessage(1, null);
	}
	
	@Override
	public final void close() {
		handler.sendMessage(2, null);
		super.close();
	}
	
	@Override
	public final void startPlay() {
		removeAllVideoPackets();
		handler.sendMessage(3, null);
	}
	
	@Override
	public final void stopPlay() {
		handler.sendMessage(4, null);
		removeAllVideoPackets();
	}
	
	@Override
	public final void naddVideo(int videoSesnum) {
		handler.sendIntArray(5, videoSesnum);
	}
	
	@Override
	public final void nremoveVideo(int videoSesnum) {
		handler.sendIntArray(6, videoSesnum);
	}
	
	@Override
	public final void nsetVideoLayout(int videoSesnum) {
		handler.sendIntArray(7, videoSesnum);
	}
}
