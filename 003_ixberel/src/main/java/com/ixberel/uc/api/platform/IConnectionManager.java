package com.ixberel.uc.api.platform;

import com.ixberel.uc.api.platform.listener.IConfMsgListener;

/**
 * Manages the connection to a meeting.
 */
public interface IConnectionManager {
	/**
	 * Interface for setting up and using a meeting connection.
	 */
	public void open();

	public void setServerAddress(String serverURL);

	public void setMeetingId(String meetingId);

	public void setMeetingPass(String meetingPass);

	public void setUserName(String nick);

	public void setSession(String sessionId);

	public void setVersion(int protocolVer);

    /**
     * Register a listener for meeting signal messages which will occur after
     * the connection established
     */
    public void setConfMsgListener(IConfMsgListener listener);

    /**
     * Attempt to join the current meeting.
     */
    public void join();
    
    /**
     * Leave the meeting.
     */
    public void leave();    
}
