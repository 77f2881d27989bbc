package com.ixberel.uc.api.videomeeting;

import com.ixberel.uc.api.platform.IConnectionManager;
import com.ixberel.uc.api.platform.IVideoManager;

import java.awt.Component;

/**
 * Interface for an object which provides video meeting features.
 */
public interface IVideoMeeting {
	
	/**
	 * Gets a video manager for managing video.
	 * @return video manager
	 */
	public IVideoManager getVideoManager();
	/**
	 * Gets a connection manager for connection issues.
	 * @return connection manager
	 */
	public IConnectionManager getConnectionManager();
	/**
	 * Sets server address to connect.
	 * @param serverAddress server address
	 */
	public void setServerAddress(String serverAddress);
	/**
	 * Sets the id of video meeting.
	 * @param mid id of video meeting
	 */
	public void setMeetingId(String mid);
	/**
	 * Sets the password of video meeting.
	 * @param mpass password of video meeting
	 */
	public void setMeetingPass(String mpass);
	/**
	 * Initialize video meeting related features.
	 */
	public void open();
	/**
	 * Join video meeting.
	 */
	public void join();
	/**
	 * Leave from video meeting.
	 */
	public void leave();
	/**
	 * Start sending my video.
	 */
	public void startSendingVideo();
	/**
	 * Stop sending my video.
	 */
	public void stopSendingVideo();
	/**
	 * Gets the visual component to display video.
	 * @return visual video component
	 */
	public Component getVideoComponent();
}
