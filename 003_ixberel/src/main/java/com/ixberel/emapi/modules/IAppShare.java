/*
 * Contract for an application-sharing module. The caller gives it a meeting controller, starts it
 * with start(int), feeds it incoming Packets through processMessage, and later stops it. The
 * module exposes its canvas and its Swing component for layout.
 */
package com.ixberel.emapi.modules;

import com.ixberel.emapi.meetingctrl.IMeetingController;
import com.ixberel.wp.appshare.AppShareCanvas;
import com.ixberel.wp.net.Packet;

import javax.swing.JComponent;

public interface IAppShare {
   void setMeetingController(IMeetingController mc);

   AppShareCanvas getAppShareCanvas();

   void start(int hwndFrame);

   void stop();

   void setSyncButtonVisible(boolean bSync);

   void stopShare();

   void stopPresentation(boolean bAutomatic);

   void setBitsPerPixel(int bpp);

   void processMessage(boolean forceStop, Packet packet);

   void toFront(boolean bHide);

   JComponent getJComponent();

   void showSharedScreenInFullScreen();

   void jbInit();
}
