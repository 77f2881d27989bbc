/*
 * No-op IDocCenter. Updates and button settings are ignored. Queries answer with an empty file
 * list, no selection and a disabled upload button, and getJComponent returns the panel itself.
 */
package com.ixberel.emapi.modules.dummy;

import com.ixberel.emapi.meetingctrl.IMeetingController;
import com.ixberel.emapi.modules.IDocCenter;
import com.ixberel.wp.wvfo.SharedFile;

import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class DummyDocCenterPanel extends JPanel implements IDocCenter {
   public DummyDocCenterPanel() {
   }
   
   public void setMeetingController(IMeetingController mc) {}
   public JComponent getJComponent() { return this; } 
   /**
    * A new empty Vector on each call, so callers can loop over it or change it without touching
    * any shared list.
    */
   public Vector getAllFilesFromDC() { return new Vector(); }
   public void setSyncButtonVisible(boolean bSync) {}
   public void updateSharedFilesInfo(Vector files) {}
   public void updateUploadFileButtons(int status, boolean allowFileUpload) {}
   public void updateFileList() {}
   public void setChairmanButtons() {}
   public void setAllWhiteBoardButtonsVisible(boolean bVisible) {}
   /**
    * No selection; callers must handle the null.
    */
   public SharedFile getSelectedFiles() { return null; }
   public boolean isUploadButtonEnabled() { return false; }
   public void setBtnPushVisible(boolean b) {}
   public void setBtnToPPTVisible(boolean b) {}
   public void setUploadButtonEnabled(boolean enable) {}
   /**
    * Overrides Container.validate with an empty body, so calling it does not lay out any children.
    */
   public void validate() {}

   public void jbInit() {}
}
