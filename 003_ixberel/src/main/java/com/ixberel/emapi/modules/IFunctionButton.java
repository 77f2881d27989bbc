/*
 * Contract for the toolbar of meeting functions. Callers pass status values and flags into the
 * update methods, so that the buttons for app sharing, audio, web tour, video, both whiteboards
 * and file sending match the meeting's current state. A family of set...AudioButtons methods picks
 * one audio button arrangement for each kind of conference. Selection and visibility of single
 * buttons can also be set and queried directly. Poll requests and replies arrive as Packets, and
 * the volume buffer level can be read as a float.
 */
package com.ixberel.emapi.modules;

import com.ixberel.emapi.meetingctrl.IMeetingController;
import com.ixberel.wp.net.Packet;

import javax.swing.JComponent;

public interface IFunctionButton {
   void setMeetingController(IMeetingController mc);

   void hideInviteButton();

   void setConfType(String videoType);

   void reset();

   void updateAppShareButtons(boolean appShareStatus, boolean useAppshareScreen, boolean allowASPresent, boolean allowASControl);

   /**
    * The lock and enable arguments are integer status values, unlike the boolean speaking
    * permission beside them.
    */
   void updateAudioButtons(boolean allowSpreaking, int chairmanLockAudio, int attendeeEnableAudio);

   void updateWebTourButtons(int webtourStatus);

   void updateVideoButtons(int videoStatus);

   void updateWhiteBoardButtons(int whiteboardStatus, boolean useExclusiveWB);

   void updateWB2Buttons(int wb2Status, boolean useExclusiveWB2);

   void updateSendFileButtons(int pushStatus);

   void setPPTBtnpptStatus(int pptStatus);

   boolean isBtnWhiteBoardVisible();

   void handleAudioButtonEvent();

   /**
    * The poll request is passed as an undecoded Packet; receivePollReply takes the reply the same
    * way.
    */
   void receivePollReq(Packet req);

   void receivePollReply(Packet reply);

   void setChairmanButtons();

   void disableAudioButtons();

   void setMultiAudioConfButtons();

   void setConfAudioButtons();

   void setNonTraining3ChairmanAudioButtons();

   void setTraining3AudioButtons();

   void setTraingAudioButtons();

   void setSupportAudioButtons();

   boolean isBtnMultiAudioSelected();

   void setBtnWebTourVisible(boolean bVisible);

   void setAllVideoButtonVisible(boolean bVisible);

   boolean isBtnMVideoSelected();

   boolean isBtnQVideoSelected();

   void setBtnMVideoSelection(boolean b);

   void setBtnQVideoSelection(boolean b);

   void setBtnMVideoVisible(boolean bVisible);

   void setBtnQVideoVisible(boolean bVisible);

   void setBtnVideoVisible(boolean bVisible);

   void setBtnMultiAudioSelection(boolean b);

   void setBtnChatVisible();

   void setPushButtonsVisible(boolean bVisible);

   JComponent getJComponent();

   void setPPTButtonVisible(boolean b);

   void setASPresentButtonVisible(boolean bVisible);

   void setASControlButtonVisible(boolean bVisible);

   void validate();

   void setRaiseHandButtonSelection(boolean b);

   void help();

   void startPolling();

   void viewPollingResults();

   void setBtnRecordSelection(boolean b);

   /**
    * Returns the buffer level as a float, the same type that IVolumeBar.setBufLevel accepts.
    */
   float getBufLevel();

   void init();

   public void setWhiteBoardButtonVisible(boolean b);

   public void setGraphButtonVisible(boolean b);
}
