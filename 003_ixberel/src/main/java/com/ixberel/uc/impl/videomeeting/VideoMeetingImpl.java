/*
 * Implements the video meeting interface by passing every call to one MeetingManager: its
 * connection manager holds the server address, meeting id, password and user name, and its video
 * manager handles capture and display. Callers set the three connection values, then call open,
 * then join. The join step gives the user a generated name, and leave both disconnects and stops
 * capture.
 */
package com.ixberel.uc.impl.videomeeting;

import com.ixberel.uc.api.platform.IConnectionManager;
import com.ixberel.uc.api.platform.IVideoManager;
import com.ixberel.uc.api.videomeeting.IVideoMeeting;
import com.ixberel.uc.impl.platform.core.MeetingManager;

import java.awt.Component;

public class VideoMeetingImpl implements IVideoMeeting {
	MeetingManager meetingMgr = new MeetingManager();

	public void setServerAddress(String serverAddr) {
		meetingMgr.getConnectionManager().setServerAddress(serverAddr);
	}
	public void setMeetingId(String mid) {
		meetingMgr.getConnectionManager().setMeetingId(mid);
	}
	public void setMeetingPass(String mpass) {
		meetingMgr.getConnectionManager().setMeetingPass(mpass);
	}

	public void open() {
		meetingMgr.open();
	}

	public void join() {
		// The name is "U", the millisecond clock, an underscore and a random integer from 0 to
		// 9999, so two joins rarely get the same name; it is set before join so join runs with it.
		String name = "U" + System.currentTimeMillis() + '_' + (int)(Math.random()*10000);
		meetingMgr.getConnectionManager().setUserName(name);
		meetingMgr.getConnectionManager().join();
	}
	public void leave() {
		meetingMgr.getConnectionManager().leave();
		// Capture is stopped as part of leaving, so a member that was sending video also stops
		// capturing.
		meetingMgr.getVideoManager().stopCapture();
	}

	public void startSendingVideo() {
		meetingMgr.getVideoManager().startCapture();
	}
	public void stopSendingVideo() {
		meetingMgr.getVideoManager().stopCapture();
	}

	public Component getVideoComponent() {
		return meetingMgr.getVideoManager().getTopVideoComponent();
	}


	public IVideoManager getVideoManager() {
		return meetingMgr.getVideoManager();
	}
	public IConnectionManager getConnectionManager() {
		return meetingMgr.getConnectionManager();
	}
}
