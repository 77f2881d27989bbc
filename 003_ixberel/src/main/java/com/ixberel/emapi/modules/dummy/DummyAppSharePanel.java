/*
 * No-op IAppShare used as a placeholder. Every method does nothing, getAppShareCanvas returns
 * null, and getJComponent returns the panel itself, so the panel can sit in a layout while showing
 * nothing.
 */
package com.ixberel.emapi.modules.dummy;

import com.ixberel.emapi.meetingctrl.IMeetingController;
import com.ixberel.emapi.modules.IAppShare;
import com.ixberel.wp.appshare.AppShareCanvas;
import com.ixberel.wp.net.Packet;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class DummyAppSharePanel extends JPanel implements IAppShare {
   public DummyAppSharePanel() {
   }
   
   public void setMeetingController(IMeetingController mc) {}
   /**
    * Callers that draw on the canvas must handle this null.
    */
   public AppShareCanvas getAppShareCanvas() { return null; }
   public void start(int hwndFrame) {}
   public void stop() {}
   public void setSyncButtonVisible(boolean bSync) {}
   /**
    * Not declared by IAppShare, so it can be reached only through this concrete type.
    */
   public void setServerVersion570() {}
   public void stopShare() {}
   public void stopPresentation(boolean bAutomatic) {}
   public void setBitsPerPixel(int bpp) {}
   public void processMessage(boolean forceStop, Packet packet) {}
   public void toFront(boolean bFront) {}
   public JComponent getJComponent() { return this; }
   public void showSharedScreenInFullScreen() {}

   public void jbInit() {}
}
