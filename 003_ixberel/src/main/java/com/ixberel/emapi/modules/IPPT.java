/*
 * Contract for a slide-show module. It is opened and closed; its show is started, paused, resumed
 * and ended; it can be moved to a slide by index; and it is fed slide and annotation Packets. It
 * also holds a file path and can convert a given file into images inside a given folder.
 */
package com.ixberel.emapi.modules;

import com.ixberel.emapi.meetingctrl.IMeetingController;
import com.ixberel.wp.net.Packet;

import javax.swing.JComponent;

public interface IPPT {
   void setFrameHWND_pptNativeViewer(int h);

   void setSyncButtonVisible(boolean b);

   void clearPPTPanel();

   void startPPTPanel();

   void setMeetingController(IMeetingController mc);

   void toFront(boolean visible);

   JComponent getJComponent();

   void open();

   void close();

   void endShow();

   void startShow();

   void pauseShow();

   void resumeShow();

   void addPPTPacket(Packet packet);

   void addAnnotationPacket(Packet packet);

   void setPresenting(boolean bPresenting);

   /**
    * Lets callers check whether slide shows work before using the other methods.
    */
   boolean isPPTSupported();

   void gotoSlide(int iSlide);

   String getPath();

   void setPath(String path);
   
   public void convertToImageFile(String fileToBeConvert, String folderForImageFile);

   void jbInit();
}
