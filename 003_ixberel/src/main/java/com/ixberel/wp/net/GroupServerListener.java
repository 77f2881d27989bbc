package com.ixberel.wp.net;

import java.util.EventListener;

/**
 * A listener for events that the client software is designed to fire. 
 * This interface must be implemented by the arbitrary class that is 
 * responsible for handling events fired by the client software.
 *
 */
public interface GroupServerListener
	extends EventListener
{
	/**
	 * Every method must be implemented. Each event's details come from getDataType and getData.
	 */
	public void networkDetected(GroupServerEvent e);

	public void linkFailed(GroupServerEvent e);

	public void downLinkFailed(GroupServerEvent e);

	public void confJoined(GroupServerEvent e);

	public void afterConfJoined(GroupServerEvent e);
	
	public void confJoinDenied(GroupServerEvent e);

	public void confLeft(GroupServerEvent e);

	public void statusReceived(GroupServerEvent e);

}
