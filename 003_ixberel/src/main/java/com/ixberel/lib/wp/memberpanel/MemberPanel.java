package com.ixberel.lib.wp.memberpanel;

import com.ixberel.emapi.meetingctrl.IMeetingController;
import com.ixberel.emapi.modules.IMember;
import com.ixberel.wp.awt.AWTUtils;
import com.ixberel.wp.awt.ImageTextButton;
import com.ixberel.wp.awt.JarImage;
import com.ixberel.wp.awt.ListPaneEvent;
import com.ixberel.wp.awt.ListPaneListener;
import com.ixberel.wp.awt.Resource;
import com.ixberel.wp.awt.TabbedPanel;
import com.ixberel.wp.awt.TrLabel;
import com.ixberel.wp.awt.TrPanel;
import com.ixberel.wp.awt.VScrollPane;
import com.ixberel.wp.webcast.VideoNativeViewer;
import com.ixberel.wp.wvfo.AnswerComposeDialog;
import com.ixberel.wp.wvfo.AnswerComposeDialogEvent;
import com.ixberel.wp.wvfo.AnswerComposeDialogListener;
import com.ixberel.wp.wvfo.Member;
import com.ixberel.wp.wvfo.MemberListPane;
import com.ixberel.wp.wvfo.ModerateUserDialog;
import com.ixberel.wp.wvfo.PrivateChatFrame;
import com.ixberel.wp.wvfo.QAPane;
import com.ixberel.wp.wvfo.QAPaneEvent;
import com.ixberel.wp.wvfo.QAPaneListener;
import com.ixberel.wp.wvfo.QAUtils;
import com.ixberel.wp.wvfo.QuestionComposeDialog;
import com.ixberel.wp.wvfo.QuestionComposeDialogEvent;
import com.ixberel.wp.wvfo.QuestionComposeDialogListener;
import com.ixberel.wp.wvfo.YesNoMsgDlg;
import com.ixberel.wpcommon.Answer;
import com.ixberel.wpcommon.MStateUtils;
import com.ixberel.wpcommon.Question;
import com.ixberel.wpcommon.UserInfo;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Member module: the member list with role and capability icons, the main video and the Q&A, each
 * on a tab, plus one private chat window per peer. The host calls setMeetingController before
 * jbInit, since jbInit takes the button images from the controller.
 */
public class MemberPanel extends JPanel implements IMember {
  static final String CARD_MEMBER = "Members";
  static final String CARD_VIDEO = "Video";
  static final String CARD_QA = "Q&A";

  IMeetingController imc;
  String confType = "";
  boolean playingVideo = false;

  TabbedPanel tabPnl = new TabbedPanel();
  JarImage imgMember = new JarImage();

  JPanel memberPnl = new TrPanel();
  JPanel panel1 = new TrPanel();
  JLabel lMembers = new TrLabel();
  VScrollPane memberSP = new VScrollPane();
  MemberListPane memberList = new MemberListPane();
  PopupMenu pmMember = new PopupMenu();
  MenuItem miPrivateChat = new MenuItem();
  MenuItem miLowerHand = new MenuItem();
  MenuItem miChangeCap = new MenuItem();
  MenuItem miKickOut = new MenuItem();

  JPanel videoPnl = new TrPanel();
  JPanel panel2 = new TrPanel();
  JPanel panel3 = new TrPanel();
  FlowLayout flowLayout1 = new FlowLayout();
  JLabel lVideo = new TrLabel();
  ImageTextButton btnFloatVideo = new ImageTextButton();
  VideoNativeViewer videoNativeViewer = new VideoNativeViewer();

  JPanel qaPnl = new TrPanel();
  JPanel panel4 = new TrPanel();
  JPanel panel5 = new TrPanel();
  FlowLayout flowLayout2 = new FlowLayout();
  JLabel lQA = new TrLabel();
  ImageTextButton btnNewQ = new ImageTextButton();
  ImageTextButton btnSaveQA = new ImageTextButton();
  VScrollPane qaSP = new VScrollPane();
  QAPane qaPane = new QAPane();

  /**
   * Private chat windows by peer key; a window closed by the user is only hidden, so it stays here
   * with its history until clearPrivateChatWindow.
   */
  Hashtable hPrivateChats = new Hashtable();

  public MemberPanel() {
  }

  public void setMeetingController(IMeetingController mc) {
    this.imc = mc;
  }

  public JComponent getJComponent() {
    return this;
  }

  public void jbInit() {
    this.setLayout(new BorderLayout());
    this.setFont(new Font("SansSerif", Font.PLAIN, 11));
    setBorder(new EmptyBorder(0, 2, 2, 2));
    this.add(tabPnl, BorderLayout.CENTER);
    imgMember.setPath("/com/ixberel/wp/wvfo/images/member.gif");

    // Members
    memberPnl.setLayout(new BorderLayout());
    memberPnl.setBorder(new EmptyBorder(2, 2, 2, 2));
    panel1.setLayout(new BorderLayout());
    lMembers.setFont(new Font("SansSerif", 0, 11));
    lMembers.setText("  " + Resource.getString("Participants"));
    panel1.add(lMembers, BorderLayout.WEST);
    memberPnl.add(panel1, BorderLayout.NORTH);
    memberPnl.add(memberSP, BorderLayout.CENTER);
    memberSP.setPreferredSize(new Dimension(200, 200));
    // The list pane registers its own mouse listener here first, so the selection has moved
    // before memberSP_mouseReleased runs.
    memberSP.setScrollComponent(memberList);
    memberSP.addMouseListener(new MouseAdapter() {
      public void mouseReleased(MouseEvent e) {
        memberSP_mouseReleased(e);
      }
    });
    memberList.addListPaneListener(new ListPaneListener() {
      public void listClicked(ListPaneEvent e) {
      }

      public void listDBClicked(ListPaneEvent e) {
        memberList_listDBClicked(e);
      }
    });
    miPrivateChat.setLabel(Resource.getString("Private Chat"));
    miPrivateChat.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        miPrivateChat_actionPerformed(e);
      }
    });
    miLowerHand.setLabel(Resource.getString("Lower Hand"));
    miLowerHand.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        miLowerHand_actionPerformed(e);
      }
    });
    miChangeCap.setLabel(Resource.getString("Change User's Capabilities"));
    miChangeCap.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        miChangeCap_actionPerformed(e);
      }
    });
    miKickOut.setLabel(Resource.getString("Kick Out User"));
    miKickOut.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        miKickOut_actionPerformed(e);
      }
    });
    memberSP.add(pmMember);

    // Main video
    videoPnl.setLayout(new BorderLayout());
    videoPnl.setBorder(new EmptyBorder(2, 2, 2, 2));
    panel2.setLayout(new BorderLayout());
    panel3.setLayout(flowLayout1);
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    flowLayout1.setHgap(0);
    flowLayout1.setVgap(0);
    lVideo.setFont(new Font("SansSerif", 0, 11));
    lVideo.setText("  " + Resource.getString("Main Video"));
    btnFloatVideo.setImage(imc.getImgFloat());
    btnFloatVideo.setTooltip(Resource.getString("Float"));
    btnFloatVideo.setTextPosition(4);
    btnFloatVideo.setWidth(20);
    btnFloatVideo.setHeight(20);
    btnFloatVideo.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnFloatVideo_actionPerformed(e);
      }
    });
    panel3.add(btnFloatVideo, null);
    panel2.add(lVideo, BorderLayout.WEST);
    panel2.add(panel3, BorderLayout.EAST);
    videoPnl.add(panel2, BorderLayout.NORTH);
    videoPnl.add(videoNativeViewer, BorderLayout.CENTER);

    // Q&A
    qaPnl.setLayout(new BorderLayout());
    qaPnl.setBorder(new EmptyBorder(2, 2, 2, 2));
    panel4.setLayout(new BorderLayout());
    panel5.setLayout(flowLayout2);
    flowLayout2.setAlignment(FlowLayout.RIGHT);
    flowLayout2.setHgap(0);
    flowLayout2.setVgap(0);
    lQA.setFont(new Font("SansSerif", 0, 11));
    lQA.setText("  " + Resource.getString("Questions & Answers"));
    btnNewQ.setImage(imc.getImgNewQ());
    btnNewQ.setText(Resource.getString("Ask"));
    btnNewQ.setTooltip(Resource.getString("Ask a question"));
    btnNewQ.setTextPosition(1);
    btnNewQ.setWidth(-1);
    btnNewQ.setHeight(-1);
    btnNewQ.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnNewQ_actionPerformed(e);
      }
    });
    btnSaveQA.setImage(imc.getImgSave());
    btnSaveQA.setText(Resource.getString("Save"));
    btnSaveQA.setTooltip(Resource.getString("Save the questions and answers"));
    btnSaveQA.setTextPosition(1);
    btnSaveQA.setWidth(-1);
    btnSaveQA.setHeight(-1);
    btnSaveQA.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnSaveQA_actionPerformed(e);
      }
    });
    panel5.add(btnNewQ, null);
    panel5.add(btnSaveQA, null);
    panel4.add(lQA, BorderLayout.WEST);
    panel4.add(panel5, BorderLayout.EAST);
    qaPnl.add(panel4, BorderLayout.NORTH);
    qaPnl.add(qaSP, BorderLayout.CENTER);
    qaSP.setScrollComponent(qaPane);
    qaPane.addQAPaneListener(new QAPaneListener() {
      public void questionSelected(QAPaneEvent e) {
        qaPane_questionSelected(e);
      }

      public void answerSelected(QAPaneEvent e) {
      }
    });

    tabPnl.addCard(memberPnl, CARD_MEMBER, Resource.getString(CARD_MEMBER),
        Resource.getString("Participants"), imgMember);
    tabPnl.addCard(videoPnl, CARD_VIDEO, Resource.getString(CARD_VIDEO),
        Resource.getString("Main Video"), imc.getImgSendVideo());
    tabPnl.addCard(qaPnl, CARD_QA, Resource.getString(CARD_QA),
        Resource.getString("Questions & Answers"), imc.getImgNewQ());
    tabPnl.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        tabPnl_actionPerformed(e);
      }
    });
    tabPnl.setSelectedCard(CARD_MEMBER);
  }

  /**
   * The native video sits above the AWT components, so it is hidden whenever another card is
   * shown.
   */
  void tabPnl_actionPerformed(ActionEvent e) {
    if (CARD_VIDEO.equals(e.getActionCommand()))
      videoNativeViewer.toFront();
    else
      videoNativeViewer.toBack();
  }

  //
  // Member list
  //
  boolean isSelf(UserInfo ui) {
    return ui.getKey().equals(imc.getThisUserInfo().getKey());
  }

  /**
   * Right button: the member menu, with the moderator items for the chairman. Left button in a
   * training conference: the chairman edits the clicked member's capabilities straight away.
   */
  void memberSP_mouseReleased(MouseEvent e) {
    Member m = getSelectedPeer();
    if (m == null || isSelf(m))
      return;
    if ((e.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK) {
      pmMember.removeAll();
      pmMember.add(miPrivateChat);
      if (imc.isChairman()) {
        pmMember.addSeparator();
        if (MStateUtils.isHandRaised(m.state))
          pmMember.add(miLowerHand);
        pmMember.add(miChangeCap);
        pmMember.add(miKickOut);
      }
      pmMember.show(memberSP, e.getX(), e.getY());
    }
    else if (e.getClickCount() == 1 && "TRAINING".equals(confType) && imc.isChairman()) {
      changeCapabilities(m);
    }
  }

  void memberList_listDBClicked(ListPaneEvent e) {
    Member m = (Member) e.getSelectedObject();
    if (m == null || isSelf(m))
      return;
    openPrivateChatFrame(m.getKey()).restore();
  }

  void miPrivateChat_actionPerformed(ActionEvent e) {
    Member m = getSelectedPeer();
    if (m == null)
      return;
    openPrivateChatFrame(m.getKey()).restore();
  }

  void miLowerHand_actionPerformed(ActionEvent e) {
    Member m = getSelectedPeer();
    if (m == null)
      return;
    imc.modChangeUserState(m.getKey(), MStateUtils.setHandRaised(m.state, false));
  }

  void miChangeCap_actionPerformed(ActionEvent e) {
    Member m = getSelectedPeer();
    if (m == null)
      return;
    changeCapabilities(m);
  }

  void changeCapabilities(Member m) {
    ModerateUserDialog dlg = new ModerateUserDialog(AWTUtils.getFrameParent(this),
        Resource.getString("Change User's Capabilities"), true);
    dlg.setMember(m);
    dlg.show();
    if (dlg.getAction() == ModerateUserDialog.OK)
      imc.modChangeUserCap(m.getKey(), dlg.getCapbilities());
  }

  void miKickOut_actionPerformed(ActionEvent e) {
    Member m = getSelectedPeer();
    if (m == null)
      return;
    YesNoMsgDlg dlg = new YesNoMsgDlg(AWTUtils.getFrameParent(this), Resource.getProductName(),
        true, Resource.getString("Kick out") + " " + m.getUsername() + "?");
    dlg.show();
    if (dlg.getAction() == YesNoMsgDlg.OK)
      imc.KickOutUserFromServer(m);
  }

  /**
   * The list reorders the Vector it is given (raised hands first), so it gets a copy and the
   * host's Vector keeps its order.
   */
  public void setMembers(Vector vecParticipants) {
    memberList.setItems((Vector) vecParticipants.clone());
    lMembers.setText("  " + Resource.getString("Participants") + " (" + vecParticipants.size() + ")");
    memberSP.repaint();
  }

  /**
   * The member selected in the list, or null when none is.
   */
  public Member getSelectedPeer() {
    return (Member) memberList.getSelectedItem();
  }

  public void setThisUserInfo() {
    memberList.setThisUserInfo(imc.getThisUserInfo());
    memberSP.repaint();
  }

  public void setChairman(UserInfo chairman) {
    memberList.setChairman(chairman);
    memberSP.repaint();
  }

  public void setConfType(String videoType) {
    confType = videoType;
    // A replay can only show the recorded questions.
    if ("REPLAY".equals(confType))
      btnNewQ.setVisible(false);
  }

  public void setDesktopPresenter(UserInfo ui) {
    memberList.setDesktopPresenter(ui);
    memberSP.repaint();
  }

  public void setWebtourPresenter(UserInfo ui) {
    memberList.setWebtourPresenter(ui);
    memberSP.repaint();
  }

  public void setWB2Presenter(UserInfo ui) {
    memberList.setWB2Presenter(ui);
    memberSP.repaint();
  }

  /**
   * A null presenter ends the main video: the viewer is hidden and the member list comes back if
   * the video card was showing.
   */
  public void setVideoPresenter(UserInfo ui) {
    memberList.setVideoPresenter(ui);
    memberSP.repaint();
    if (ui == null && playingVideo) {
      playingVideo = false;
      videoNativeViewer.toBack();
      if (CARD_VIDEO.equals(tabPnl.getSelectedCard()))
        setMemberToFront();
    }
  }

  public void setWhiteboardPresenter(UserInfo ui) {
    memberList.setWhiteboardPresenter(ui);
    memberSP.repaint();
  }

  public void setMAudioPresenter(UserInfo ui) {
    memberList.setMAudioPresenter(ui);
    memberSP.repaint();
  }

  public void setSAudioPresenter(UserInfo ui) {
    memberList.setSAudioPresenter(ui);
    memberSP.repaint();
  }

  public void setPushPresenter(UserInfo ui) {
    memberList.setPushPresenter(ui);
    memberSP.repaint();
  }

  public void setPPTPresenter(UserInfo ui) {
    memberList.setPPTPresenter(ui);
    memberSP.repaint();
  }

  public void setDesktopController(UserInfo controller) {
    memberList.setDesktopController(controller);
    memberSP.repaint();
  }

  public void setVideoToFront() {
    tabPnl.setSelectedCard(CARD_VIDEO);
  }

  public void setMemberToFront() {
    tabPnl.setSelectedCard(CARD_MEMBER);
  }

  /**
   * Clears the list and every role; the host sends the members again afterwards.
   */
  public void reset() {
    memberList.removeAll();
    memberList.setChairman(null);
    memberList.setDesktopPresenter(null);
    memberList.setDesktopController(null);
    memberList.setWebtourPresenter(null);
    memberList.setWB2Presenter(null);
    memberList.setVideoPresenter(null);
    memberList.setWhiteboardPresenter(null);
    memberList.setMAudioPresenter(null);
    memberList.setSAudioPresenter(null);
    memberList.setPushPresenter(null);
    memberList.setPPTPresenter(null);
    if (playingVideo) {
      playingVideo = false;
      videoNativeViewer.toBack();
    }
    setMemberToFront();
    memberSP.repaint();
  }

  //
  // Main video
  //
  /**
   * Shows the host's video player in the viewer of the video card; the host has set the sender
   * and started the player before.
   */
  public void startVideo() {
    videoNativeViewer.setFrameHWND(imc.getHwndFrame());
    videoNativeViewer.setNVideo(imc.getNVideo());
    playingVideo = true;
    if (CARD_VIDEO.equals(tabPnl.getSelectedCard()))
      videoNativeViewer.toFront();
    else
      videoNativeViewer.toBack();
  }

  public boolean isPlayingVideo() {
    return playingVideo;
  }

  public VideoNativeViewer getVideoNativeViewer() {
    return videoNativeViewer;
  }

  void btnFloatVideo_actionPerformed(ActionEvent e) {
    imc.floatMainVideo();
  }

  //
  // Private chat
  //
  /**
   * Returns the window for this peer, creating it on the first call; a new window shows itself.
   */
  public PrivateChatFrame openPrivateChatFrame(String from) {
    PrivateChatFrame pcf = (PrivateChatFrame) hPrivateChats.get(from);
    if (pcf == null) {
      pcf = new PrivateChatFrame();
      pcf.setPeerInfo(imc.createUserInfoFromKey(from));
      pcf.setUserInfo(imc.getThisUserInfo());
      pcf.setServerConnection(imc.getServerConnection());
      hPrivateChats.put(from, pcf);
    }
    return pcf;
  }

  public void clearPrivateChatWindow() {
    Enumeration en = hPrivateChats.elements();
    while (en.hasMoreElements())
      ((PrivateChatFrame) en.nextElement()).dispose();
    hPrivateChats.clear();
  }

  //
  // Q&A
  //
  public void addQuestions(Vector questions) {
    qaPane.addQuestions(questions);
  }

  public void addQuestion(Question question) {
    qaPane.addQuestion(question);
  }

  public void addAnswer(Answer answer) {
    qaPane.addAnswer(answer);
  }

  public void clearQA() {
    qaPane.clear();
  }

  /**
   * The host shows the question when it sends it, so nothing is added here.
   */
  void btnNewQ_actionPerformed(ActionEvent e) {
    QuestionComposeDialog dlg = new QuestionComposeDialog(AWTUtils.getFrameParent(this),
        Resource.getString("Ask a question"), false);
    dlg.setThisUserInfo(imc.getThisUserInfo());
    dlg.addQuestionComposeDialogListener(new QuestionComposeDialogListener() {
      public void sendQuestion(QuestionComposeDialogEvent e) {
        imc.sendQAQuestionToServer(e.getQuestion());
      }
    });
    dlg.show();
  }

  void btnSaveQA_actionPerformed(ActionEvent e) {
    QAUtils.saveQA(AWTUtils.getFrameParent(this), qaPane.getQuestions());
  }

  /**
   * The chairman answers a question by clicking it.
   */
  void qaPane_questionSelected(QAPaneEvent e) {
    if (!imc.isChairman() || "REPLAY".equals(confType))
      return;
    AnswerComposeDialog dlg = new AnswerComposeDialog(AWTUtils.getFrameParent(this),
        Resource.getString("Answer"), false);
    dlg.setQuestion(e.getQuestion());
    dlg.setThisUserInfo(imc.getThisUserInfo());
    dlg.addAnswerComposeDialogListener(new AnswerComposeDialogListener() {
      public void sendAnswer(AnswerComposeDialogEvent e) {
        imc.sendQAAnswerToServer(e.getAnswer());
      }
    });
    dlg.show();
  }
}
