package com.ixberel.uc.impl.platform.connection;

import com.ixberel.uc.api.platform.listener.IP2PMsgListener;
import com.ixberel.uc.api.platform.type.P2PMsgEvent;
import com.ixberel.wp.net.Packet;

/**
 * P2P Message handler which handles the all P2P messages.
 */
public class P2PMsgHandler implements IP2PMsgListener{

	private ConnectionManager connectionManager;
	private IP2PMsgListener videoSessionHandler;
	
	/**
	 * Constructor which need the connection manager instance.
	 * @param connectionManager connection manager instance.
	 */
	public P2PMsgHandler(ConnectionManager connectionManager){
		this.connectionManager = connectionManager;
		// Registers itself as the connection manager's P2P listener on construction.
		connectionManager.setP2PMsgListener(this);
	}

	@Override
	public void dataReceived(P2PMsgEvent e) {
		Packet p = e.getPacket();
		switch(p.type){
			// Both 'V' and 'v' go to the video handler; other types are ignored. Throws if no
			// handler is set.
			case 'V': videoSessionHandler.dataReceived(e); break;
			case 'v': videoSessionHandler.dataReceived(e); break;
		}
	}

	@Override
	public void dataSent(P2PMsgEvent e) {
		
	}
	
	/**
	 * Sets video session handler which handles video P2P messages.
	 * @param videoSessionHandler video session handler
	 */
	public void setVideoSessionHandler(IP2PMsgListener videoSessionHandler){
		this.videoSessionHandler = videoSessionHandler;
	}

}
