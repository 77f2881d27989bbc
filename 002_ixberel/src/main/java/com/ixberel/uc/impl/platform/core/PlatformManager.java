package com.ixberel.uc.impl.platform.core;

import com.ixberel.uc.api.platform.IConnectionManager;
import com.ixberel.uc.api.platform.IVideoManager;
import com.ixberel.uc.impl.platform.dispatch.ConnectionManagerImpl;
import com.ixberel.uc.impl.platform.dispatch.P2PDispatcher;
import com.ixberel.uc.impl.platform.dispatch.ScMessageListener;
import com.ixberel.uc.impl.platform.videoconf.VideoDataRelay;
import com.ixberel.uc.impl.platform.videoconf.VideoManagerImpl;

/**
 * 
 * <p> Builds and holds the links between all components on the client platform.
 */
public class PlatformManager {
    
    private VideoManagerImpl videoManager; // Video Manager
    private ConnectionManagerImpl connectionManager; // Connection Manager
    private VideoDataRelay videoRelay; // Relay media data between dispatcher and video manager
    private ScMessageListener dataChannel;
    private P2PDispatcher controlChannel;

    /**
     * Constructor, to built links between component:
     * 
     * register videoManager to videoRelay, 
     *          videoRelay to controlChannel, 
     *          relay.setDataSender(connectionManager),
     */
    public PlatformManager() {
        
        // connectionManager is built first because both the message listener and the dispatcher
        // take it in their constructors.
        connectionManager = new ConnectionManagerImpl();
        videoManager = new VideoManagerImpl();
        dataChannel = new ScMessageListener(connectionManager);
        controlChannel = new P2PDispatcher(connectionManager);
        // The relay registers itself as a capture listener on videoManager in its constructor, so
        // videoManager must exist before this line.
        videoRelay = new VideoDataRelay(videoManager);
        
        // The relay sends every captured packet through this sender, so it must be set before
        // capture starts.
        videoRelay.setDataSender(connectionManager);
        controlChannel.setListener(videoRelay);
    }
    
    /**
     * Load the native libraries, then open the connection manager and the video manager.
     */
    public void start() {
        // All three libraries are loaded before either manager is opened.
        System.loadLibrary("stawt");
        System.loadLibrary("stwphook");
        System.loadLibrary("WinWPJNI");
        connectionManager.open();
        videoManager.open();
    }
    
    /**
     * @return the video manager
     */
    public IVideoManager getVideoManager() {
        return videoManager;
    }
    
    /**
     * @return the connection manager
     */
    public IConnectionManager getConnectionManager() {
        return connectionManager;
    }
}
