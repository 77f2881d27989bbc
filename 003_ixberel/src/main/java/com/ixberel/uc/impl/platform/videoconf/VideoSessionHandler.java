package com.ixberel.uc.impl.platform.videoconf;

import com.ixberel.uc.api.platform.IDataSender;
import com.ixberel.uc.api.platform.listener.IP2PMsgListener;
import com.ixberel.uc.api.platform.listener.IVideoCaptureListener;
import com.ixberel.uc.api.platform.type.P2PMsgEvent;
import com.ixberel.uc.api.platform.type.VideoCaptureEvent;
import com.ixberel.wp.net.Packet;

/**
 * Video session handler which handlers video related P2P messages.
 * It connects the video manager and connection manager.
 *
 */
public class VideoSessionHandler implements IP2PMsgListener, IVideoCaptureListener {

	private VideoManager videoManager;
	private IDataSender dataSender;
	
	/**
	 * Constructor for VideoSessionHandler.
	 * @param videoManager video manager to play and capture video
	 */
	public VideoSessionHandler(VideoManager videoManager){
		this.videoManager = videoManager;
		videoManager.addVideoCaptureListener(this);
	}
	
	@Override
	public void dataReceived(P2PMsgEvent e) {
		// Received packets go to the same player used for local preview.
		videoManager.addVideoPacket(e.getPacket().data);
		
		
	}

	@Override
	public void dataSent(P2PMsgEvent e) {
		
	}

	
	public void videoCaptured(VideoCaptureEvent e) {
		char videoLocationFlag = 'V'; 
		byte[] myData=e.getPacket();
		
		// Every captured packet is tagged 'V' with destination 0 before sending.
		Packet p = new Packet(myData);
		p.type = videoLocationFlag;
		p.dest = (char)0;
		
		// Throws if setDataSender was not called before capture starts.
		dataSender.sendP2PData(p);
		
	}

	public void setDataSender(IDataSender dataSender){
		this.dataSender = dataSender;
	}
}
