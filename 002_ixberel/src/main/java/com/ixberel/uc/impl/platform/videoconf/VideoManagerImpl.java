/*
 * Wraps a native capture sender and a native player behind the video manager interface. Captured
 * packets reach videoCaptured and, while forwarding is true, go straight into the local player;
 * packets from elsewhere enter through feedPacket. Only topCanvas is given the player, in the
 * constructor. Canvases are opened lazily: a getter marks its canvas as shown, and open() opens
 * only marked canvases, so a getter must be called before open() for its canvas to be opened.
 */
package com.ixberel.uc.impl.platform.videoconf;

import com.ixberel.jni.media.NVideo;
import com.ixberel.jni.media.NVideoXSender;
import com.ixberel.uc.api.platform.IVideoManager;
import com.ixberel.uc.api.platform.listener.IVideoCaptureListener;
import com.ixberel.uc.api.platform.type.VideoCaptureEvent;

import java.awt.Component;

/**
 * <p> Implement video componentes to support video capture,
 *     preview, video playing and video message forwarding.
 *     And expose video components/APIs for video management.
 * 
 */
public class VideoManagerImpl implements IVideoManager, IVideoCaptureListener {
    /**
     * Set by getTopVideoComponent and read only in open(); getting the component after open()
     * leaves the canvas unopened.
     */
    boolean             topShown = false;
    NVideoCanvas        topCanvas = new NVideoCanvas();
    boolean             centerShown = false;
    NVideoCanvas        centerCanvas = new NVideoCanvas();
    NVideo              player = new NVideo();
    NVideoXSender       sender = new NVideoXSender();
    
    /**
     * Starts true, and nothing here changes it, so every captured packet is also played back
     * locally.
     */
    boolean             forwarding = true;
    
    @SuppressWarnings("deprecation")
    public VideoManagerImpl() {
        super();
        topCanvas.setNVideo(player);
        // The sender keeps its own listener list; addCaptureListener adds other listeners to that
        // same list alongside this one.
        sender.addVideoCaptureListener(this);
    }

    public void setFrameRate(int rate) {
        sender.nsetFrameRate(rate);
    }
    
    public void setVideoSize(int size) {
        sender.nsetResolution(size);
    }
    
    public void setCompressionLevel(int level) {
        // Levels outside 1 to 5 fall through the switch and keep this default, so level 0 or 9
        // sends 144, the same as level 3, while level 4 sends 128.
        int dataRate = 144;
        switch (level) {
        case 1 :
            dataRate = 255;
            break;
        case 2 :
            dataRate = 160;
            break;
        case 3 :
            dataRate = 144;
            break;
        case 4 :
            dataRate = 128;
            break;
        case 5 :
            dataRate = 48;
            break;
        }
        sender.nsetDataRate(dataRate);
    }
    
    /**
     * The sender is opened first, then the player is opened, given its resolution and started
     * before any canvas is opened.
     */
    public void open() {
        sender.open();
        player.open();
        player.nsetResolution(2);
        player.startPlayer();
        if (topShown) {topCanvas.open();}
        if (centerShown) {centerCanvas.open();}
    }
    
    public void feedPacket(byte[] pkt) {
        player.addVideoPacket(pkt);
    }

    public void startCapture() {
        sender.startCapture();
    }

    public void stopCapture() {
        sender.stopCapture();    
    }

    public Component getTopVideoComponent() {
        topShown = true;
        return topCanvas;
    }

    public Component getCenterVideoComponent() {
        centerShown = true;
        return centerCanvas;
    }

    public synchronized void addCaptureListener(IVideoCaptureListener l) {
        sender.addVideoCaptureListener(l);
    }

    /**
     * Invoked by the sender for each captured packet.
     */
    public void videoCaptured(VideoCaptureEvent evt) {
        if (forwarding) {
            feedPacket(evt.getPacket());
        }
    }

}
