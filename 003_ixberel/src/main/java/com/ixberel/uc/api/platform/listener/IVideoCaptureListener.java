package com.ixberel.uc.api.platform.listener;

import com.ixberel.uc.api.platform.type.VideoCaptureEvent;

import java.util.EventListener;

/**
 * Listener for video packets produced by local capture, registered with the video manager.
 */
public interface IVideoCaptureListener extends EventListener{
	/**
	 * Invoked when a video packet captured.
	 * @param e event type and additional information
	 */
	public void videoCaptured(VideoCaptureEvent e);
}
