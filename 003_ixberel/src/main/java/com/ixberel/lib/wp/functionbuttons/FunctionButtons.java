package com.ixberel.lib.wp.functionbuttons;

import com.ixberel.emapi.meetingctrl.IMeetingController;
import com.ixberel.emapi.modules.IFunctionButton;
import com.ixberel.wp.awt.ImageTextButton;
import com.ixberel.wp.awt.MessageDlg;
import com.ixberel.wp.awt.Resource;
import com.ixberel.wp.awt.Seperator;
import com.ixberel.wp.net.Packet;
import com.ixberel.wp.recording.Recording;
import com.ixberel.wp.util.LoadUtil;
import com.ixberel.wp.wvfo.AppProperties;
import com.ixberel.wp.wvfo.PollDialog;
import com.ixberel.wp.wvfo.PollDialogEvent;
import com.ixberel.wp.wvfo.PollDialogListener;
import com.ixberel.wp.wvfo.PollQueryDialog;
import com.ixberel.wp.wvfo.PollResultDialog;
import com.ixberel.wp.wvfo.PollResultDialogEvent;
import com.ixberel.wp.wvfo.PollResultDialogListener;
import com.ixberel.wp.wvfo.PollResultsDialog;
import com.ixberel.wp.wvfo.SystemEvent;
import com.ixberel.wpcommon.PollReply;
import com.ixberel.wpcommon.PollReq;

import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * The toolbar of function buttons above the presentation area. Each button asks the meeting
 * controller for the feature it stands for; the controller answers through the state setters
 * (update...Buttons, set...Selection, set...Visible), so a click does not change a button by
 * itself. Polls are run here: the poll request and reply packets come in through receivePollReq
 * and receivePollReply. setMeetingController must be called before init, which reads the images.
 */
public class FunctionButtons extends JPanel implements IFunctionButton {
  /**
   * Role states as the controller passes them: nobody holds the role, this user holds it, another
   * member holds it.
   */
  public static int NA = 0;
  public static int ON = 1;
  public static int OFF = 2;

  /**
   * Letters of the poll packets; the controller routes these two letters to receivePollReq and
   * receivePollReply.
   */
  static final char PKT_POLL_REQ = 'P';
  static final char PKT_POLL_REPLY = 'Q';

  IMeetingController imc;
  String confType = "CONFERENCING";
  /**
   * In a multi-audio conference everybody talks at once (sendMultiAudio); otherwise speaking takes
   * the main audio (turnMAudio).
   */
  boolean multiAudioConf = false;
  boolean audioSupported = true;
  Vector vPollResults = new Vector();

  FlowLayout flowLayout1 = new FlowLayout();
  ImageTextButton btnShare = new ImageTextButton();
  ImageTextButton btnControl = new ImageTextButton();
  ImageTextButton btnWebtour = new ImageTextButton();
  ImageTextButton btnPush = new ImageTextButton();
  ImageTextButton btnPushPage = new ImageTextButton();
  ImageTextButton btnPPT = new ImageTextButton();
  ImageTextButton btnWhiteboard = new ImageTextButton();
  ImageTextButton btnGraph = new ImageTextButton();
  Seperator seperator1 = new Seperator();
  ImageTextButton btnVideo = new ImageTextButton();
  ImageTextButton btnMVideo = new ImageTextButton();
  ImageTextButton btnQVideo = new ImageTextButton();
  Seperator seperator2 = new Seperator();
  ImageTextButton btnAudio = new ImageTextButton();
  ImageTextButton btnSAudio = new ImageTextButton();
  ImageTextButton btnMultiAudio = new ImageTextButton();
  ImageTextButton btnRaiseHand = new ImageTextButton();
  Seperator seperator3 = new Seperator();
  ImageTextButton btnPoll = new ImageTextButton();
  ImageTextButton btnRecord = new ImageTextButton();
  ImageTextButton btnInvite = new ImageTextButton();
  ImageTextButton btnChat = new ImageTextButton();
  ImageTextButton btnHelp = new ImageTextButton();

  public FunctionButtons() {
  }

  public void setMeetingController(IMeetingController mc) {
    this.imc = mc;
  }

  public JComponent getJComponent() {
    return this;
  }

  public void init() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    this.setLayout(flowLayout1);
    this.setBorder(new EmptyBorder(2, 2, 2, 2));
    this.setBackground(SystemColor.control);
    this.setFont(new java.awt.Font("SansSerif", 0, 11));
    flowLayout1.setAlignment(FlowLayout.LEFT);
    flowLayout1.setHgap(0);
    flowLayout1.setVgap(0);
    seperator1.setWidth(8);
    seperator1.setHeight(40);
    seperator2.setWidth(8);
    seperator2.setHeight(40);
    seperator3.setWidth(8);
    seperator3.setHeight(40);

    setButton(btnShare, imc.getImgShare(), "Share", "Share My Desktop");
    btnShare.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnShare_actionPerformed(e);
      }
    });
    setButton(btnControl, imc.getImgControl(), "Control", "Give Control of My Desktop");
    btnControl.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnControl_actionPerformed(e);
      }
    });
    setButton(btnWebtour, imc.getImgWebtour(), "Webtour", "Lead everyone through the web pages I visit");
    btnWebtour.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnWebtour_actionPerformed(e);
      }
    });
    setButton(btnPush, imc.getImgPush(), "Push File", "Push Local File ...");
    btnPush.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnPush_actionPerformed(e);
      }
    });
    setButton(btnPushPage, imc.getImgPushPage(), "Push Page", "Push Page");
    btnPushPage.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnPushPage_actionPerformed(e);
      }
    });
    setButton(btnPPT, imc.getImgPPT(), "Slide Show", "Start or end a slide show");
    btnPPT.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnPPT_actionPerformed(e);
      }
    });
    setButton(btnWhiteboard, imc.getImgWhiteboard(), "Whiteboard", "Present on the whiteboard");
    btnWhiteboard.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnWhiteboard_actionPerformed(e);
      }
    });
    setButton(btnGraph, imc.getImgWB2(), "Graph", "Present on the graph board");
    btnGraph.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnGraph_actionPerformed(e);
      }
    });
    setButton(btnVideo, imc.getImgSendVideo(), "Video", "Send my video to everyone");
    btnVideo.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnVideo_actionPerformed(e);
      }
    });
    setButton(btnMVideo, LoadUtil.getImage(this, "mvideo.gif"), "Videos", "Multi-party Video");
    btnMVideo.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnMVideo_actionPerformed(e);
      }
    });
    setButton(btnQVideo, LoadUtil.getImage(this, "qvideo.gif"), "My Video", "Send my video to the multi-party video");
    btnQVideo.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnQVideo_actionPerformed(e);
      }
    });
    setButton(btnAudio, imc.getImgSendAudio(), "Speak", "Speak");
    btnAudio.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnAudio_actionPerformed(e);
      }
    });
    setButton(btnSAudio, LoadUtil.getImage(this, "saudio.gif"), "Ask", "Speak on the second audio");
    btnSAudio.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnSAudio_actionPerformed(e);
      }
    });
    setButton(btnMultiAudio, LoadUtil.getImage(this, "multiaudio.gif"), "Talk", "Talk with everyone");
    btnMultiAudio.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnMultiAudio_actionPerformed(e);
      }
    });
    setButton(btnRaiseHand, imc.getImgRaiseHand(), "Raise Hand", "Raise Hand");
    btnRaiseHand.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnRaiseHand_actionPerformed(e);
      }
    });
    setButton(btnPoll, imc.getImgPolling(), "Poll", "Start Polling");
    btnPoll.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnPoll_actionPerformed(e);
      }
    });
    setButton(btnRecord, imc.getImgRecord(), "Record", "Record Conference Process");
    btnRecord.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnRecord_actionPerformed(e);
      }
    });
    setButton(btnInvite, LoadUtil.getImage(this, "invite.gif"), "Invite", "Send a meeting invitation");
    btnInvite.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnInvite_actionPerformed(e);
      }
    });
    setButton(btnChat, LoadUtil.getImage(this, "chat.gif"), "Chat", "Chat");
    btnChat.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnChat_actionPerformed(e);
      }
    });
    setButton(btnHelp, imc.getImgHelp(), "Help", "User Guide ...");
    btnHelp.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnHelp_actionPerformed(e);
      }
    });

    // Hidden until the conference type, the chairman state or the host turns them on.
    btnSAudio.setVisible(false);
    btnMultiAudio.setVisible(false);
    btnPoll.setVisible(false);
    btnRecord.setVisible(false);
    btnChat.setVisible(false);

    this.add(btnShare, null);
    this.add(btnControl, null);
    this.add(btnWebtour, null);
    this.add(btnPush, null);
    this.add(btnPushPage, null);
    this.add(btnPPT, null);
    this.add(btnWhiteboard, null);
    this.add(btnGraph, null);
    this.add(seperator1, null);
    this.add(btnVideo, null);
    this.add(btnMVideo, null);
    this.add(btnQVideo, null);
    this.add(seperator2, null);
    this.add(btnAudio, null);
    this.add(btnSAudio, null);
    this.add(btnMultiAudio, null);
    this.add(btnRaiseHand, null);
    this.add(seperator3, null);
    this.add(btnPoll, null);
    this.add(btnRecord, null);
    this.add(btnInvite, null);
    this.add(btnChat, null);
    this.add(btnHelp, null);
  }

  /**
   * Image above, label below; the same image stands for the selected and the unselected state, the
   * bevel shows the selection.
   */
  void setButton(ImageTextButton btn, Image img, String text, String tooltip) {
    btn.setImage(img);
    btn.setSelectedImage(img);
    btn.setUnselectedImage(img);
    btn.setTextPosition(ImageTextButton.BOTTOM);
    btn.setText(Resource.getString(text));
    btn.setTooltip(Resource.getString(tooltip));
  }

  //
  // Button handlers. ImageTextButton fires on every release, so a disabled button is ignored here.
  //
  void btnShare_actionPerformed(ActionEvent e) {
    if (!btnShare.isEnabled())
      return;
    imc.turnScreenSharing();
  }

  void btnControl_actionPerformed(ActionEvent e) {
    if (!btnControl.isEnabled())
      return;
    imc.turnRemoteControl();
  }

  void btnWebtour_actionPerformed(ActionEvent e) {
    if (!btnWebtour.isEnabled())
      return;
    imc.turnWebtour();
  }

  void btnPush_actionPerformed(ActionEvent e) {
    if (!btnPush.isEnabled())
      return;
    imc.turnPush();
  }

  void btnPushPage_actionPerformed(ActionEvent e) {
    if (!btnPushPage.isEnabled())
      return;
    imc.turnPushPage();
  }

  void btnPPT_actionPerformed(ActionEvent e) {
    if (!btnPPT.isEnabled())
      return;
    imc.turnPPT();
  }

  void btnWhiteboard_actionPerformed(ActionEvent e) {
    if (!btnWhiteboard.isEnabled())
      return;
    imc.turnWhiteboard();
  }

  void btnGraph_actionPerformed(ActionEvent e) {
    if (!btnGraph.isEnabled())
      return;
    imc.turnWB2();
  }

  void btnVideo_actionPerformed(ActionEvent e) {
    if (!btnVideo.isEnabled())
      return;
    imc.turnVideo();
  }

  void btnMVideo_actionPerformed(ActionEvent e) {
    if (!btnMVideo.isEnabled())
      return;
    if (btnMVideo.isSelected())
      imc.turnMVideoOff();
    else
      imc.turnMVideoOn();
  }

  void btnQVideo_actionPerformed(ActionEvent e) {
    if (!btnQVideo.isEnabled())
      return;
    if (btnQVideo.isSelected())
      imc.turnQVideoOff();
    else
      imc.turnQVideoOn();
  }

  void btnAudio_actionPerformed(ActionEvent e) {
    if (!btnAudio.isEnabled())
      return;
    imc.turnMAudio1(e);
  }

  void btnSAudio_actionPerformed(ActionEvent e) {
    if (!btnSAudio.isEnabled())
      return;
    imc.turnSAudio(e);
  }

  void btnMultiAudio_actionPerformed(ActionEvent e) {
    if (!btnMultiAudio.isEnabled())
      return;
    imc.sendMultiAudio();
  }

  void btnRaiseHand_actionPerformed(ActionEvent e) {
    if (!btnRaiseHand.isEnabled())
      return;
    imc.turnRaiseHand();
  }

  void btnPoll_actionPerformed(ActionEvent e) {
    if (!btnPoll.isEnabled())
      return;
    startPolling();
  }

  void btnRecord_actionPerformed(ActionEvent e) {
    if (!btnRecord.isEnabled())
      return;
    // Recording sets the button's selection itself when the file is open or closed.
    Recording recording = imc.getRecordingHandler();
    if (recording == null)
      return;
    if (recording.isRecording())
      recording.stopRecordConference();
    else
      recording.startRecordConference();
  }

  void btnInvite_actionPerformed(ActionEvent e) {
    if (!btnInvite.isEnabled())
      return;
    imc.sendMeetingInvitation();
  }

  void btnChat_actionPerformed(ActionEvent e) {
    if (!btnChat.isEnabled())
      return;
    imc.startChat();
  }

  void btnHelp_actionPerformed(ActionEvent e) {
    help();
  }

  /**
   * The audio toggle of the current audio mode, for callers without a button event (floating bar).
   */
  public void handleAudioButtonEvent() {
    if (multiAudioConf)
      imc.sendMultiAudio();
    else
      imc.turnMAudio();
  }

  public void help() {
    imc.fireInvoke(new SystemEvent(this, "userguide"));
  }

  //
  // Conference type, chairman, reset
  //
  /**
   * REPLAY shows no audio or hand buttons; CONFERENCING talks in multi-audio; TRAINING speaks on
   * the main audio and raises hands; the other types speak on the main audio.
   */
  public void setConfType(String videoType) {
    confType = videoType;
    if ("REPLAY".equals(confType)) {
      setConfAudioButtons();
      btnAudio.setVisible(false);
      btnRaiseHand.setVisible(false);
    }
    else if ("CONFERENCING".equals(confType))
      setMultiAudioConfButtons();
    else if ("TRAINING".equals(confType))
      setTraingAudioButtons();
    else
      setConfAudioButtons();
  }

  /**
   * Polls and recording; AUDIOPUSH conferences have neither. In a multi-audio conference the
   * chairman may also take the main audio.
   */
  public void setChairmanButtons() {
    if (!"AUDIOPUSH".equals(confType)) {
      btnPoll.setVisible(true);
      btnRecord.setVisible(true);
    }
    if (multiAudioConf)
      setNonTraining3ChairmanAudioButtons();
  }

  public void hideInviteButton() {
    btnInvite.setVisible(false);
  }

  public void setBtnChatVisible() {
    btnChat.setVisible(true);
  }

  /**
   * Back to the state before joining: nothing selected, no chairman buttons, no polls.
   */
  public void reset() {
    btnShare.setSelected(false);
    btnControl.setSelected(false);
    btnWebtour.setSelected(false);
    btnPush.setSelected(false);
    btnPPT.setSelected(false);
    btnWhiteboard.setSelected(false);
    btnGraph.setSelected(false);
    btnVideo.setSelected(false);
    btnMVideo.setSelected(false);
    btnQVideo.setSelected(false);
    btnAudio.setSelected(false);
    btnSAudio.setSelected(false);
    btnMultiAudio.setSelected(false);
    btnRaiseHand.setSelected(false);
    btnRecord.setSelected(false);
    btnPoll.setVisible(false);
    btnRecord.setVisible(false);
    // The chairman's extra audio button goes with the rest.
    setConfType(confType);
    for (int i = 0; i < vPollResults.size(); i++)
      ((PollResultDialog)vPollResults.elementAt(i)).dispose();
    vPollResults.removeAllElements();
  }

  //
  // State from the controller
  //
  public void updateAppShareButtons(boolean appShareStatus, boolean useAppshareScreen, boolean allowASPresent, boolean allowASControl) {
    btnShare.setSelected(appShareStatus);
    btnShare.setEnabled(appShareStatus || (allowASPresent && !useAppshareScreen));
    // Only the presenter hands the control of the shared desktop to a member.
    btnControl.setSelected(appShareStatus && imc.getScreenController() != null);
    btnControl.setEnabled(appShareStatus && allowASControl);
  }

  public void updateAudioButtons(boolean allowSpreaking, int chairmanLockAudio, int attendeeEnableAudio) {
    btnAudio.setSelected(chairmanLockAudio == ON);
    btnAudio.setEnabled(audioSupported && (chairmanLockAudio == ON || (allowSpreaking && chairmanLockAudio == NA)));
    btnSAudio.setSelected(attendeeEnableAudio == ON);
    btnSAudio.setEnabled(audioSupported && (attendeeEnableAudio == ON || (allowSpreaking && attendeeEnableAudio == NA)));
    btnMultiAudio.setEnabled(audioSupported && (allowSpreaking || btnMultiAudio.isSelected()));
  }

  public void updateWebTourButtons(int webtourStatus) {
    btnWebtour.setSelected(webtourStatus == ON);
    btnWebtour.setEnabled(webtourStatus != OFF);
  }

  public void updateVideoButtons(int videoStatus) {
    btnVideo.setSelected(videoStatus == ON);
    btnVideo.setEnabled(videoStatus != OFF);
  }

  public void updateWhiteBoardButtons(int whiteboardStatus, boolean useExclusiveWB) {
    btnWhiteboard.setSelected(whiteboardStatus == ON);
    btnWhiteboard.setEnabled(!useExclusiveWB);
  }

  public void updateWB2Buttons(int wb2Status, boolean useExclusiveWB2) {
    btnGraph.setSelected(wb2Status == ON);
    btnGraph.setEnabled(!useExclusiveWB2);
  }

  public void updateSendFileButtons(int pushStatus) {
    btnPush.setSelected(pushStatus == ON);
    btnPush.setEnabled(pushStatus != OFF);
  }

  public void setPPTBtnpptStatus(int pptStatus) {
    btnPPT.setSelected(pptStatus == ON);
    btnPPT.setEnabled(pptStatus != OFF);
  }

  //
  // Audio button sets
  //
  public void disableAudioButtons() {
    audioSupported = false;
    btnAudio.setEnabled(false);
    btnSAudio.setEnabled(false);
    btnMultiAudio.setEnabled(false);
  }

  public void setSupportAudioButtons() {
    audioSupported = true;
    btnAudio.setEnabled(true);
    btnSAudio.setEnabled(true);
    btnMultiAudio.setEnabled(true);
  }

  public void setConfAudioButtons() {
    multiAudioConf = false;
    btnAudio.setVisible(true);
    btnSAudio.setVisible(false);
    btnMultiAudio.setVisible(false);
  }

  public void setMultiAudioConfButtons() {
    multiAudioConf = true;
    btnAudio.setVisible(false);
    btnSAudio.setVisible(false);
    btnMultiAudio.setVisible(true);
  }

  public void setNonTraining3ChairmanAudioButtons() {
    btnAudio.setVisible(true);
    btnSAudio.setVisible(false);
    btnMultiAudio.setVisible(multiAudioConf);
  }

  public void setTraining3AudioButtons() {
    multiAudioConf = false;
    btnAudio.setVisible(true);
    btnSAudio.setVisible(true);
    btnMultiAudio.setVisible(false);
  }

  public void setTraingAudioButtons() {
    setConfAudioButtons();
    btnRaiseHand.setVisible(true);
  }

  //
  // Selection and visibility
  //
  public boolean isBtnMultiAudioSelected() {
    return btnMultiAudio.isSelected();
  }

  public void setBtnMultiAudioSelection(boolean b) {
    btnMultiAudio.setSelected(b);
  }

  public boolean isBtnMVideoSelected() {
    return btnMVideo.isSelected();
  }

  public boolean isBtnQVideoSelected() {
    return btnQVideo.isSelected();
  }

  public void setBtnMVideoSelection(boolean b) {
    btnMVideo.setSelected(b);
  }

  public void setBtnQVideoSelection(boolean b) {
    btnQVideo.setSelected(b);
  }

  public void setRaiseHandButtonSelection(boolean b) {
    btnRaiseHand.setSelected(b);
  }

  public void setBtnRecordSelection(boolean b) {
    btnRecord.setSelected(b);
  }

  public void setBtnWebTourVisible(boolean bVisible) {
    btnWebtour.setVisible(bVisible);
  }

  public void setAllVideoButtonVisible(boolean bVisible) {
    btnVideo.setVisible(bVisible);
    btnMVideo.setVisible(bVisible);
    btnQVideo.setVisible(bVisible);
  }

  public void setBtnMVideoVisible(boolean bVisible) {
    btnMVideo.setVisible(bVisible);
  }

  public void setBtnQVideoVisible(boolean bVisible) {
    btnQVideo.setVisible(bVisible);
  }

  public void setBtnVideoVisible(boolean bVisible) {
    btnVideo.setVisible(bVisible);
  }

  public void setPushButtonsVisible(boolean bVisible) {
    btnPush.setVisible(bVisible);
    btnPushPage.setVisible(bVisible);
  }

  public void setPPTButtonVisible(boolean b) {
    btnPPT.setVisible(b);
  }

  public void setASPresentButtonVisible(boolean bVisible) {
    btnShare.setVisible(bVisible);
  }

  public void setASControlButtonVisible(boolean bVisible) {
    btnControl.setVisible(bVisible);
  }

  public void setWhiteBoardButtonVisible(boolean b) {
    btnWhiteboard.setVisible(b);
  }

  public void setGraphButtonVisible(boolean b) {
    btnGraph.setVisible(b);
  }

  public boolean isBtnWhiteBoardVisible() {
    return btnWhiteboard.isVisible();
  }

  /**
   * The audio buffer level last chosen for this client (Adjust Conference's Performance).
   */
  public float getBufLevel() {
    return AppProperties.getFloatProperty("audioBuffer", 0.15f);
  }

  //
  // Polls: the chairman sends a PollReq to everybody (dest 0); each member answers with a
  // PollReply to the sender, whose id the relayed packet carries in dest.
  //
  public void startPolling() {
    PollDialog dlg = new PollDialog(imc.getFrame(), Resource.getString("Start Polling"), true);
    dlg.addPollDialogListener(new PollDialogListener() {
      public void sendPoll(PollDialogEvent e) {
        pollDialog_sendPoll(e);
      }
    });
    dlg.show();
  }

  void pollDialog_sendPoll(PollDialogEvent e) {
    PollReq req = new PollReq(imc.getThisUserInfo(), e.getPoll());
    PollResultDialog dlg = new PollResultDialog(imc.getFrame(), Resource.getString("Polling Result"), false);
    dlg.setPollReq(req);
    dlg.addPollResultDialogListener(new PollResultDialogListener() {
      public void pollDiscard(PollResultDialogEvent e) {
        pollResultDialog_pollDiscard(e);
      }
    });
    // Listed before the poll goes out, so no early answer finds it missing.
    vPollResults.addElement(dlg);
    Packet p = new Packet(req.toByteArray());
    p.type = PKT_POLL_REQ;
    p.dest = 0;
    imc.sendP2PDataToServer(p);
    dlg.show();
  }

  void pollResultDialog_pollDiscard(PollResultDialogEvent e) {
    vPollResults.removeElement(e.getSource());
  }

  public void viewPollingResults() {
    if (vPollResults.size() == 0) {
      new MessageDlg(imc.getFrame(), true, Resource.getProductName(), Resource.getString("There is no polling result."));
      return;
    }
    PollResultsDialog dlg = new PollResultsDialog(imc.getFrame(), Resource.getString("View Polling Results"), true);
    dlg.setPollResults(vPollResults);
    dlg.show();
    if (dlg.getAction() == PollResultsDialog.OK)
      dlg.getSelectedPollResult().show();
  }

  /**
   * The question is asked in a thread of its own, so the connection that delivered it goes on
   * reading while the member answers.
   */
  public void receivePollReq(Packet req) {
    final PollReq pollReq = PollReq.fromByteArray(getPacketData(req));
    if (pollReq == null || pollReq.poll == null)
      return;
    final short sender = req.dest;
    new Thread() {
      public void run() {
        PollQueryDialog dlg = new PollQueryDialog(imc.getFrame(), Resource.getString("Polling"), true);
        dlg.setPoll(pollReq.poll);
        dlg.show();
        PollReply reply = new PollReply(imc.getThisUserInfo(), pollReq.id, dlg.getAnswer());
        Packet p = new Packet(reply.toByteArray());
        p.type = PKT_POLL_REPLY;
        p.dest = sender;
        imc.sendP2PDataToServer(p);
      }
    }.start();
  }

  public void receivePollReply(Packet reply) {
    PollReply pollReply = PollReply.fromByteArray(getPacketData(reply));
    if (pollReply == null)
      return;
    for (int i = 0; i < vPollResults.size(); i++) {
      PollResultDialog dlg = (PollResultDialog)vPollResults.elementAt(i);
      if (dlg.getPollReq().id == pollReply.pid) {
        dlg.addPollReply(pollReply);
        return;
      }
    }
  }

  static byte[] getPacketData(Packet p) {
    if (p.off == 0 && p.data.length == p.len)
      return p.data;
    byte[] bs = new byte[p.len];
    System.arraycopy(p.data, p.off, bs, 0, p.len);
    return bs;
  }
}
