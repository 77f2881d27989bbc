package com.ixberel.uc.impl.platform.videoconf;

import com.ixberel.uc.api.platform.IDataSender;
import com.ixberel.uc.api.platform.listener.IP2PMsgListener;
import com.ixberel.uc.api.platform.listener.IVideoCaptureListener;
import com.ixberel.uc.api.platform.type.P2PMsgEvent;
import com.ixberel.uc.api.platform.type.VideoCaptureEvent;
import com.ixberel.wp.net.Packet;

/**
 * 
 * <p> Forward: 
 *     - Connection dispatcher send data to dispatcher API.
 *     - Platform forward media data from dispatcher to VideoManager.
 *     - VideoManager captured media data and send data back through media channel.
 */
public class VideoDataRelay implements IP2PMsgListener, IVideoCaptureListener {
    private VideoManagerImpl videoManager;
    private IDataSender dataSender;
    
    
    /**
     * Registering here means the relay gets captures as soon as it exists.
     */
    public VideoDataRelay(VideoManagerImpl videoManager) {
        this.videoManager = videoManager;
        videoManager.addCaptureListener(this); 
    }
    
    /**
     * Forward media data to Video Manager once data received;
     */
    public void dataReceived(P2PMsgEvent evt) {
        // Received payloads take the same path into the player as local captures.
        videoManager.feedPacket(evt.getPacket().data);
    }
    /**
     * Called when data has been sent; nothing to do here.
     */
    public void dataSent(P2PMsgEvent evt) {/*Left empty intentionally*/};
    
    /**
     * Forward media data from VideoManager through media channel
     */
    public void videoCaptured(VideoCaptureEvent evt) {
        // Every captured packet goes out with type 86 and dest 0.
        int packetType = 86;
        byte[] p = evt.getPacket();
        Packet packet = new Packet(p);
        packet.dest = 0;
        packet.type = (char) packetType;
        
        // This requires setDataSender first; with no sender set, this line throws
        // NullPointerException.
        dataSender.sendP2PData(packet);
    }
    
    /**
     * This data will be forwarded to Connection channel.
     * @param sender
     */
    public void setDataSender(IDataSender sender) {
        dataSender = sender;
    }
}
