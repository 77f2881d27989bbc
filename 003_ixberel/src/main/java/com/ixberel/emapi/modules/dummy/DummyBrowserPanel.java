/*
 * No-op IBrowser. Navigation, buttons and layout calls do nothing, and the getters return fixed or
 * freshly built values, so callers still get non-null results for the URL, viewer, position and
 * size.
 */
package com.ixberel.emapi.modules.dummy;

import com.ixberel.emapi.meetingctrl.IMeetingController;
import com.ixberel.emapi.modules.IBrowser;
import com.ixberel.jni.ui.IEViewer;

import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class DummyBrowserPanel extends JPanel implements IBrowser {
   public DummyBrowserPanel() {
   }
   
   public void setMeetingController(IMeetingController mc) {}
   public void setBtnWeb2UploadVisible(boolean bVisible) {}
   public void setURL(String s) {}
   public void setURL2(String s) {}
   public void start() {}
   /**
    * stop and changeIEViewerParent are not in IBrowser and can be reached only through this class.
    */
   public void stop() {};
   public void close() {}
   public void setConfType(String videoType) {}
   /**
    * Builds a new IEViewer on every call, so state set on one returned viewer is not seen through
    * the next call.
    */
   public IEViewer getIEViwer() { return new IEViewer(); }
   public void setSyncButtonVisible(boolean bSync) {}
   public void setForNonHomePluginStyle() {}
   public void updateWeb2WBButtons(int whiteboardStatus, boolean useExclusiveWB, boolean isWhiteBoardEnabled) {}
   public void updateUploadFileButtons(int uploadFileStatus, boolean allowFileUpload) {}
   public void getIELocation() {}
   /**
    * Always returns this fixed string, no matter what setURL or setURL2 were given.
    */
   public String getURL() { return "www.google.com"; }
   public void setChairmanButtons() {}
   public void setAllWhiteBoadButtonsEnable(boolean bEnable) {}
   public void toFront(boolean bFront) {}
   public void setNonPluginLayout() {}
   public void changeIEViewerParent() {}
   /**
    * new Point() is (0,0), and new Dimension() on the next line is 0 by 0, so the viewer reports
    * no area at the screen origin.
    */
   public Point getViewerLocationOnScreen() { return new Point(); }
   public Dimension getViewerSize() {return new Dimension(); }
   public void setNPrintPage() {}
   public void setWeb2UploadButtonEnabled(boolean enable) {}
   public JComponent getJComponent() { return this; }
   public void goBackward() {}
   public void goForward() {}
   public void openFile() {}

   public void jbInit() {}
}
