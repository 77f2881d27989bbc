package com.ixberel.uc.api.videomeeting;

import com.ixberel.uc.impl.videomeeting.VideoMeetingImpl;

/**
 * Factory class to get IVideoMeeting object.
 * It maintains one default instance.
 */
public class VideoMeetingFactory {
	/**
	 * Created lazily without locking, so concurrent first calls may each build an instance.
	 */
	public static VideoMeetingFactory factory = null;
	
	/**
	 * Gets default factory instance.
	 */
	public static VideoMeetingFactory getDefaultInstance() {
		if(factory == null) {
			factory = new VideoMeetingFactory();
		}
		return factory;
	}
	
	/**
	 * Creates a new VideoMeeting object.
	 * @return new video meeting
	 */
	public IVideoMeeting createVideoMeeting() {
		// Every call returns a fresh meeting; nothing is cached in the factory.
		return new VideoMeetingImpl();
	}
	
}
