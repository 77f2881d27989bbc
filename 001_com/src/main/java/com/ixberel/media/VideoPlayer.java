/*
 * Relays the native NVideo player's lifecycle and rate calls to a VideoView as numbered messages:
 * 1 to 4 for open, close, start and stop, and 5 to 7 for frame rate, data rate and resolution.
 * Start and stop also discard queued video packets. Exceptions thrown while sending the rate
 * messages are swallowed. setTarget must be called first.
 */
package com.ixberel.media;

import com.ixberel.jni.media.NVideo;
import com.ixberel.view.VideoView;

public final class VideoPlayer extends NVideo {
	
	private VideoView target = null;

	public final void setTarget(VideoView target) {
		this.target = target;
	}

	@Override
	public final void open() {
		super.open();
		target.sendMessageQuietly(1);
	}
	
	@Override
	public final void close() {
		target.sendMessageQuietly(2);
		super.close();
	}
	
	@Override
	public final void startPlayer() {
		removeAllVideoPackets();
		target.sendMessageQuietly(3);
	}
	
	@Override
	public final void stopPlayer() {
		target.sendMessageQuietly(4);
		removeAllVideoPackets();
	}

	@Override
	public final void nsetFrameRate(float fps) {
		try {
			target.sendMessage(5, new float[]{fps});
		} catch (Exception e) {
		}
	}
	
	@Override
	public final void nsetDataRate(int dataRate) {
		try {
			target.sendIntArray(6, dataRate);
		} catch (Exception e) {
		}
	}
	
	@Override
	public final void nsetResolution(int size) {
		try {
			target.sendIntArray(7, size);
		} catch (Exception e) {
		}
	}
}
