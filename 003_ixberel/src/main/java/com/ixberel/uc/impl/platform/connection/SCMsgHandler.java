package com.ixberel.uc.impl.platform.connection;

import com.ixberel.uc.api.platform.listener.ISCMsgListener;
import com.ixberel.uc.api.platform.type.SCMsgEvent;

/**
 * Server-Client message handler which handles the all server-client messages
 *
 */
public class SCMsgHandler implements ISCMsgListener{
	/**
	 * Kept only to tie this handler to its connection manager; never read.
	 */
	@SuppressWarnings("unused")
	private ConnectionManager connectionManager;
	
	/**
	 * Constructor for SCMsgHandler which need to know its connection manager.
	 * @param connectionManager connection manager instance
	 */
	public SCMsgHandler(ConnectionManager connectionManager){
		this.connectionManager = connectionManager;
		// Replaces any previous server-client listener on that manager.
		connectionManager.setSCMsgListener(this);
		
	}
	
	@Override
	public void messageReceived(SCMsgEvent e) {
		// Server messages are only logged; type and data are not inspected.
		System.out.println("message received");
		
	}

}
