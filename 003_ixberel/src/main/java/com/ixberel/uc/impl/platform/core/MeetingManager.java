package com.ixberel.uc.impl.platform.core;

import com.ixberel.uc.api.platform.IConnectionManager;
import com.ixberel.uc.api.platform.IVideoManager;
import com.ixberel.uc.impl.platform.connection.ConnectionManager;
import com.ixberel.uc.impl.platform.connection.P2PMsgHandler;
import com.ixberel.uc.impl.platform.connection.SCMsgHandler;
import com.ixberel.uc.impl.platform.videoconf.VideoManager;
import com.ixberel.uc.impl.platform.videoconf.VideoSessionHandler;

/**
 * Internal meeting manager class which instatiates all modules and set them. 
 */
public class MeetingManager{
	
	private VideoManager videoManager;
	private ConnectionManager connectionManager = new ConnectionManager();
	private VideoSessionHandler videoSessionHandler;
	private SCMsgHandler scMsgHandler;
	private P2PMsgHandler p2pMsgHandler;
	
	/**
	 * Constructor for MeetingManager. Instatiates all other modules and set them.
	 */
	public MeetingManager(){
		// The video manager must exist before the session handler, which registers on it.
		videoManager = new VideoManager();
		scMsgHandler = new SCMsgHandler(connectionManager); //it sets itself as a scMsgListener
		// Each handler registers itself with the connection manager in its constructor.
		p2pMsgHandler = new P2PMsgHandler(connectionManager); //it sets itself as a p2pMsgListner
		videoSessionHandler = new VideoSessionHandler(videoManager);
		// The session handler sends captured video through the connection manager.
		videoSessionHandler.setDataSender(connectionManager);
		
		/**
		 * sets the videoSessionHandler as videoSessionHandler of p2pmsg handler 
		 */
		p2pMsgHandler.setVideoSessionHandler(videoSessionHandler);

	}
	
	/**
	 * Opens video meeting related features.
	 * Loads JNI libraries and creates and initializes related modules.
	 * @see VideoManager
	 * @see ConnectionManager
	 */
	public void open(){
		// Native libraries must be loaded before the connection and video modules start, as they
		// call into them.
		System.loadLibrary("stawt");
		System.loadLibrary("stwphook");
		System.loadLibrary("WinWPJNI");

		connectionManager.open();
		videoManager.open();		
	}
	
	/**
	 * Video manager getter.
	 * @return video manager.
	 */
	public IVideoManager getVideoManager(){
		return videoManager;
	}
	
	/**
	 * Connection manager getter.
	 * @return connection manager.
	 */
	public IConnectionManager getConnectionManager(){
		return connectionManager;
	}
}
