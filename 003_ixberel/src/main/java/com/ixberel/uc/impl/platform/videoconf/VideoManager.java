package com.ixberel.uc.impl.platform.videoconf;

import com.ixberel.jni.media.NVideo;
import com.ixberel.jni.media.NVideoXSender;
import com.ixberel.uc.api.platform.IVideoManager;
import com.ixberel.uc.api.platform.listener.IVideoCaptureListener;
import com.ixberel.uc.api.platform.type.VideoCaptureEvent;

import java.awt.Component;

/**
 * Video manager for encoding and decoding video.
 *
 */
public class VideoManager implements IVideoManager, IVideoCaptureListener {

	/**
	 * Only the top canvas is bound to the player; the center canvas has no NVideo.
	 */
	NVideoCanvas videoCanvas = new NVideoCanvas();
	boolean videoCanvasUsed = false;
	NVideoCanvas centerVideoCanvas = new NVideoCanvas();
	boolean centerVideoCanvasUsed = false;
	NVideo nvideo = new NVideo();
	NVideoXSender nvideoxsender = new NVideoXSender();
	/**
	 * When true, captured frames are also played locally.
	 */
	boolean previewEnabled = true;
	
	/**
	 * Constructor for VideoManager which initilizes and sets the modules for media.
	 */
	public VideoManager(){
				
		videoCanvas.setNVideo(nvideo);
		nvideoxsender.addVideoCaptureListener(this);
		
	}
	
	/* (non-Javadoc)
	 * @see com.ixberel.uc.api.platform.IVideoManager#setFrameRate(int)
	 */
	public void setFrameRate(int fps){
		nvideoxsender.nsetFrameRate(fps);
	}
	
	/* (non-Javadoc)
	 * @see com.ixberel.uc.api.platform.IVideoManager#setVideoSize(int)
	 */
	public void setVideoSize(int vsize){
		nvideoxsender.nsetResolution(vsize);
	}
	
	/* (non-Javadoc)
	 * @see com.ixberel.uc.api.platform.IVideoManager#setCompressionLevel(int)
	 */
	public void setCompressionLevel(int cl){
		int drate = 144;
		switch(cl){
			// Levels map to data rates 255, 160, 144, 128, 48; any other level uses 144.
			case 1: drate = 255;
					break;
			case 2: drate = 160;
					break;
			case 3: drate = 144;
					break;
			case 4: drate = 128;
					break;
			case 5: drate = 48;
					break;
		}
		nvideoxsender.nsetDataRate(drate);
	}
	
	/* (non-Javadoc)
	 * @see com.ixberel.uc.api.platform.IVideoManager#open()
	 */
	public void open(){
		
		nvideoxsender.open();
		nvideo.open();
		// Player resolution is fixed at 2 regardless of setVideoSize.
		nvideo.nsetResolution(2);
		
		nvideo.startPlayer();
		// Canvases are opened only if their component was fetched before open, since the flags are
		// set by the getters.
		if (videoCanvasUsed){
		    videoCanvas.open();
		}
		if (centerVideoCanvasUsed) {
		    centerVideoCanvas.open();
		}
	}
	
	/**
	 * Passes a video packet to the player.
	 * @param bs video packet
	 */
	public void addVideoPacket(byte[] bs) {
		nvideo.addVideoPacket(bs);
		
	}

	/* (non-Javadoc)
	 * @see com.ixberel.uc.api.platform.IVideoManager#startCapture()
	 */
	@Override
	public void startCapture() {
		nvideoxsender.startCapture();
		
	}

	/* (non-Javadoc)
	 * @see com.ixberel.uc.api.platform.IVideoManager#stopCapture()
	 */
	@Override
	public void stopCapture() {
		nvideoxsender.stopCapture();
		
	}

	/* (non-Javadoc)
	 * @see com.ixberel.uc.api.platform.IVideoManager#getTopVideoComponent()
	 */
	@Override
	public Component getTopVideoComponent() {
		// Marks the canvas for opening; call before open or it never gets a window handle.
		videoCanvasUsed = true;
		return videoCanvas;
	}

	/* (non-Javadoc)
	 * @see com.ixberel.uc.api.platform.IVideoManager#getCenterVideoComponent()
	 */
	@Override
	public Component getCenterVideoComponent() {
	    centerVideoCanvasUsed = true;
	    return centerVideoCanvas;
	}
	
	/**
	 * Registers a listener for captured video packets.
	 * @param l video capture listener
	 */
	public synchronized void addVideoCaptureListener(IVideoCaptureListener l){
		nvideoxsender.addVideoCaptureListener(l);
	}

	@Override
	public void videoCaptured(VideoCaptureEvent e) {
		// Local preview shares the player with received video packets.
		if(previewEnabled)
			addVideoPacket(e.getPacket());
		
	}

}
