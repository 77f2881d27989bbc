/*
 * Contract for an embedded browser module in a meeting. It is bound to a meeting controller,
 * navigated with setURL, setURL2, goBackward and goForward, and reports its current URL and the
 * viewer's screen position and size. Its update methods take an integer status plus boolean flags.
 * Callers use them to show or enable the whiteboard buttons and the upload buttons.
 */
package com.ixberel.emapi.modules;

import com.ixberel.emapi.meetingctrl.IMeetingController;
import com.ixberel.jni.ui.IEViewer;

import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JComponent;

public interface IBrowser {
   void setMeetingController(IMeetingController mc);

   void setBtnWeb2UploadVisible(boolean bVisible);

   void setURL(String s);

   void setURL2(String s);

   void start();

   void close();

   void setConfType(String videoType);

   IEViewer getIEViwer();

   void setSyncButtonVisible(boolean bSync);

   void setForNonHomePluginStyle();

   void updateWeb2WBButtons(int whiteboardStatus, boolean useExclusiveWB, boolean isWhiteBoardEnabled);

   void updateUploadFileButtons(int uploadFileStatus, boolean allowFileUpload);

   void getIELocation();

   String getURL();

   void setChairmanButtons();

   void setAllWhiteBoadButtonsEnable(boolean bEnable);

   void toFront(boolean bFront);

   void setNonPluginLayout();

   Point getViewerLocationOnScreen();

   Dimension getViewerSize();

   void setNPrintPage();

   void setWeb2UploadButtonEnabled(boolean enable);

   JComponent getJComponent();

   void goBackward();

   void goForward();

   void openFile();

   void jbInit();
}
