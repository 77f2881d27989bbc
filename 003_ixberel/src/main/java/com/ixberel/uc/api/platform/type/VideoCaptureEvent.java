package com.ixberel.uc.api.platform.type;

import com.ixberel.jni.media.NVideoSenderEvent;

/**
 * One captured video packet: the NVideoSenderEvent under the name the video capture listeners use.
 */
public class VideoCaptureEvent extends NVideoSenderEvent {
	public VideoCaptureEvent(Object source, byte[] packet) {
		super(source, packet);
	}
}
