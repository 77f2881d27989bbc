package com.ixberel.uc.api.platform.listener;

import com.ixberel.uc.api.platform.type.SCMsgEvent;

import java.util.EventListener;

/**
 * Interface for an object which listen to Server-Client message.
 */
public interface ISCMsgListener extends EventListener {
	/**
	 * Invoked when a server message received event happened.
	 * @param e event type and additional information
	 */
	public void messageReceived(SCMsgEvent e);
}
