/*
 * Contract for a shared-document module. Callers feed it shared-file information as a Vector. It
 * returns all its files and the current SharedFile selection. It also has upload, push and to-PPT
 * buttons, whose state callers set from an integer status and an upload permission flag.
 */
package com.ixberel.emapi.modules;

import com.ixberel.emapi.meetingctrl.IMeetingController;
import com.ixberel.wp.wvfo.SharedFile;

import java.util.Vector;

import javax.swing.JComponent;

public interface IDocCenter {
   void setMeetingController(IMeetingController mc);

   JComponent getJComponent();

   Vector getAllFilesFromDC();

   void setSyncButtonVisible(boolean bSync);

   void updateSharedFilesInfo(Vector files);

   void updateUploadFileButtons(int status, boolean allowFileUpload);

   void updateFileList();

   void setChairmanButtons();

   void setAllWhiteBoardButtonsVisible(boolean bVisible);

   SharedFile getSelectedFiles();

   boolean isUploadButtonEnabled();

   void setBtnPushVisible(boolean b);

   void setBtnToPPTVisible(boolean b);

   void setUploadButtonEnabled(boolean enable);

   void validate();

   void jbInit();
}
