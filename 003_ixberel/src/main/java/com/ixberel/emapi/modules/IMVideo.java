/*
 * Contract for a multi-video module bound to a meeting controller. It is started and stopped,
 * receives incoming video Packets through addVideoPacket and local capture events through
 * nvideomm_sendVideoPacket. It is also given Hashtables for AV synchronization and for checking
 * users against a set of IDs.
 */
package com.ixberel.emapi.modules;

import com.ixberel.emapi.meetingctrl.IMeetingController;
import com.ixberel.uc.api.platform.type.VideoCaptureEvent;
import com.ixberel.wp.net.Packet;

import java.util.Hashtable;

import javax.swing.JPanel;

public interface IMVideo {
   void setMeetingController(IMeetingController mc);

   void setAVSync(Hashtable hsVideoMasterHandles);

   void start();

   void stop();

   void removeAllVideos();

   void setSyncButtonVisible(boolean bVisible);

   void verifyUsers(Hashtable allIDs);

   void addVideoPacket(Packet receivedPacket);

   void nvideomm_sendVideoPacket(VideoCaptureEvent e);

   void toFront(boolean bFront);

   void startPlay();

   JPanel getJComponent();

   void setVideoProperties();

   void jbInit();
}
