package com.ixberel.uc.api.platform;

import java.awt.Component;

/**
 * <code>IVideoManager</code> is an interface Video component implement.
 */
public interface IVideoManager {
	// the video size
	public static final int VIDEOSIZE_160_120 = 1;
	/**
	 * Size codes are powers of two (1, 2, 4).
	 */
	public static final int VIDEOSIZE_320_240 = 2;
	public static final int VIDEOSIZE_640_480 = 4;

	// the defined compression level
	public static final int COMPRESSION_HIGHEST = 1;
	public static final int COMPRESSION_HIGH = 2;
	public static final int COMPRESSION_MEDIUM = 3;
	public static final int COMPRESSION_LOW = 4;
	public static final int COMPRESSION_LOWEST = 5;
	
    /**
     * Startup the video engine.
     */
    public void open();    

    /**
     * gets the video component that should display the center video.
     */
    public Component getCenterVideoComponent();

    /**
     * gets the video component that should display the top video.
     */
    public Component getTopVideoComponent();

    /**
     * Switching the frame rate.
     */
    public void setFrameRate(int frameRate);

    /**
     * Set the video size, one of the VIDEOSIZE_ constants.
     */
    public void setVideoSize(int size);

    /**
     * Set the compressing level for video.
     */
    public void setCompressionLevel(int level);

    /**
     * Begin capturing video data.
     */
    public void startCapture();

    /**
     * Following with startCapture, suspend the capture.
     */
    public void stopCapture();
}
