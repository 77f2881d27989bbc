/*
 * No-op IFunctionButton. Every update, selection and visibility call is ignored, and getJComponent
 * returns the panel itself. Each query gives a fixed answer: whiteboard visibility is true, the
 * other button checks are false, and the buffer level is 0. Several extra public methods not in
 * IFunctionButton (the plain video button, all-whiteboard visibility, whiteboard enabled) can be
 * reached only through this class.
 */
package com.ixberel.emapi.modules.dummy;

import com.ixberel.emapi.meetingctrl.IMeetingController;
import com.ixberel.emapi.modules.IFunctionButton;
import com.ixberel.wp.net.Packet;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class DummyFunctionButtonPanel extends JPanel implements IFunctionButton {
   public DummyFunctionButtonPanel() {
   }

   public void setMeetingController(IMeetingController mc) {}
   public void hideInviteButton() {}
   public void setConfType(String videoType) {}
   public void reset() {}
   public void updateAppShareButtons(boolean appShareStatus, boolean useAppshareScreen, boolean allowASPresent, boolean allowASControl) {}
   public void updateAudioButtons(boolean allowSpreaking, int chairmanLockAudio, int attendeeEnableAudio) {}
   public void updateWebTourButtons(int webtourStatus) {}
   public void updateVideoButtons(int videoStatus) {}
   public void updateWhiteBoardButtons(int whiteboardStatus, boolean useExclusiveWB) {}
   public void updateWB2Buttons(int wb2Status, boolean useExclusiveWB2) {}
   public void updateSendFileButtons(int pushStatus) {}
   public void setPPTBtnpptStatus(int pptStatus) {}
   /**
    * The only query answering true: the whiteboard button counts as visible even though no button
    * exists.
    */
   public boolean isBtnWhiteBoardVisible() { return true; }
   public void handleAudioButtonEvent() {}
   public void receivePollReq(Packet req) {}
   public void receivePollReply(Packet reply) {}
   public void setChairmanButtons() {}
   public void disableAudioButtons() {}
   public void setMultiAudioConfButtons() {}
   public void setConfAudioButtons() {}
   public void setNonTraining3ChairmanAudioButtons() {}
   public void setTraining3AudioButtons() {}
   public void setTraingAudioButtons() {}
   public void setSupportAudioButtons() {}
   public boolean isBtnMultiAudioSelected() { return false; }
   public void setBtnWebTourVisible(boolean bVisible) {}
   public void setAllVideoButtonVisible(boolean bVisible) {}
   public boolean isBtnMVideoSelected() { return false; }
   public boolean isBtnQVideoSelected() { return false; }
   /**
    * isBtnVideoSelected and setBtnVideoSelection are not part of IFunctionButton.
    */
   public boolean isBtnVideoSelected() { return false; }
   public void setBtnMVideoSelection(boolean b) {}
   public void setBtnQVideoSelection(boolean b) {}
   public void setBtnVideoSelection(boolean b) {}
   public void setBtnMVideoVisible(boolean bVisible) {}
   public void setBtnQVideoVisible(boolean bVisible) {}
   public void setBtnVideoVisible(boolean bVisible) {}
   /**
    * Not declared by IFunctionButton; the interface has setWhiteBoardButtonVisible instead.
    */
   public void setAllWhiteBoardButtonsVisible(boolean bVisible) {}
   public void setBtnMultiAudioSelection(boolean b) {}
   public void setBtnChatVisible() {}
   public void setPushButtonsVisible(boolean bVisible) {}
   public JComponent getJComponent() { return this; }
   public void setPPTButtonVisible(boolean b) {}
   public void setASPresentButtonVisible(boolean bVisible) {}
   public void setASControlButtonVisible(boolean bVisible) {}
   /**
    * Overrides Container.validate with an empty body, so no layout pass happens here.
    */
   public void validate() {}
   public void setRaiseHandButtonSelection(boolean b) {}
   public void help() {}
   public void startPolling() {}
   public void viewPollingResults() {}
   public void setBtnRecordSelection(boolean b) {}
   public void init() {}
   /**
    * A buffer level of 0 means callers read the volume as empty.
    */
   public float getBufLevel() { return 0; }
   /**
    * Not declared by IFunctionButton; reachable only through this class.
    */
   public boolean isBtnWhiteBoardEnabled() { return false; }
   public void setWhiteBoardButtonVisible(boolean b) {}
   public void setGraphButtonVisible(boolean b) {}
}
