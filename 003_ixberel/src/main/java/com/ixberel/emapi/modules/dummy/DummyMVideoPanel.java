/*
 * No-op IMVideo. Start, stop, incoming packets and capture events are ignored, so no video is
 * shown or sent, and getJComponent returns the panel itself.
 */
package com.ixberel.emapi.modules.dummy;

import com.ixberel.emapi.meetingctrl.IMeetingController;
import com.ixberel.emapi.modules.IMVideo;
import com.ixberel.uc.api.platform.type.VideoCaptureEvent;
import com.ixberel.wp.net.Packet;

import java.util.Hashtable;

import javax.swing.JPanel;

public class DummyMVideoPanel extends JPanel implements IMVideo {
   public DummyMVideoPanel() {
   }
   
   public void setMeetingController(IMeetingController mc) {}
   
   public void setAVSync(Hashtable hsVideoMasterHandles) {}
   public void start() {}
   public void stop() {}
   public void removeAllVideos() {}
   public void setSyncButtonVisible(boolean bVisible) {}
   public void verifyUsers(Hashtable allIDs) {}
   public void addVideoPacket(Packet receivedPacket) {}
   /**
    * Capture events are discarded here, so nothing local goes out.
    */
   public void nvideomm_sendVideoPacket(VideoCaptureEvent e) {}
   public void toFront(boolean bFront) {}
   public void startPlay() {}
   
   /**
    * Returns JPanel, the narrower type that IMVideo declares, rather than JComponent as the other
    * modules do.
    */
   public JPanel getJComponent() { return this; }
   public void setVideoProperties() {}
   
   public void jbInit() {}
}
