package com.ixberel.wp.webcast;

import com.ixberel.jni.media.NAudio;
import com.ixberel.jni.media.NAudioEvent;
import com.ixberel.jni.media.NVideoMM;
import com.ixberel.jni.media.NVideoMMEvent;
import com.ixberel.jni.media.NVideoXSender;
import com.ixberel.jni.ui.IEViewer;
import com.ixberel.jni.ui.IEViewerEvent;
import com.ixberel.jni.ui.IEViewerListener;
import com.ixberel.jni.ui.WinShell;
import com.ixberel.uc.api.platform.listener.IVideoCaptureListener;
import com.ixberel.uc.api.platform.type.P2PMsgEvent;
import com.ixberel.uc.api.platform.type.VideoCaptureEvent;
import com.ixberel.wp.awt.AWTConstants;
import com.ixberel.wp.awt.RainbowBorderedPanel;
import com.ixberel.wp.awt.RainbowButton;
import com.ixberel.wp.awt.RainbowVScrollPane;
import com.ixberel.wp.awt.Resource;
import com.ixberel.wp.awt.TransparentPanel;
import com.ixberel.wp.awt.TrPanel;
import com.ixberel.wp.net.GroupServerEvent;
import com.ixberel.wp.net.GroupServerListener;
import com.ixberel.wp.net.Packet;
import com.ixberel.wp.util.LoadUtil;
import com.ixberel.wp.wvfo.ChairmanLoginDlg;
import com.ixberel.wp.wvfo.ChatPane;
import com.ixberel.wp.wvfo.GroupServerConnector;
import com.ixberel.wp.wvfo.LinkFailDlg;
import com.ixberel.wp.wvfo.Member;
import com.ixberel.wp.wvfo.MemberListPane;
import com.ixberel.wp.wvfo.ModerateUserDialog;
import com.ixberel.wp.wvfo.MsgDlg;
import com.ixberel.wp.wvfo.QVideoCfgDialog;
import com.ixberel.wp.wvfo.SystemEvent;
import com.ixberel.wp.wvfo.SystemListener;
import com.ixberel.wpcommon.MStateUtils;
import com.ixberel.wpcommon.NetworkInfo;
import com.ixberel.wpcommon.PresentResponse;
import com.ixberel.wpcommon.PresentTypes;
import com.ixberel.wpcommon.SCMsgTypes;
import com.ixberel.wpcommon.TextMessage;
import com.ixberel.wpcommon.UserInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Panel of the "Rainbow" video chat: everybody's video, a small browser pane, the member list and
 * the text chat, with quick video, camera properties, moderator login and Ctrl push-to-talk. All
 * of it goes through one GroupServerConnector. The applet sets the connection settings, the frame
 * sets itself, then start() connects and close() leaves.
 */
public class RainbowPanel extends Panel
{
  static final int OFF = 0;
  static final int ON = 1;

  // connection settings, set before start()
  String server = null;
  String backupServer = null;
  String gateway = null;
  String csprotocol = "auto";
  String conferenceName = "General";
  String conferenceSID = "0";
  String userName = "guest";
  String userSID = "0";
  String session = "none";
  String moderator = "";
  String modpass = "";
  Hashtable hInitParameters = new Hashtable();

  RainbowFrame frame = null;
  int hwndFrame = 0;
  private transient Vector systemListeners;

  GroupServerConnector serverConn = new GroupServerConnector();
  UserInfo thisUserInfo = new UserInfo();
  boolean joined = false;
  String chairmanPassword = null;
  boolean isChairman = false;
  int myState = 0;
  // cap and state of each member by user key, kept apart from the member list they are shown in
  Hashtable hCaps = new Hashtable();
  Hashtable hStates = new Hashtable();
  Vector vMembers = new Vector();

  Hashtable avSync = new Hashtable();
  NAudio naudio = new NAudio();
  NVideoMM nvideomm = new NVideoMM();
  NVideoXSender nvideoxsender = new NVideoXSender();
  char videoFlag = 'V';
  int videoLevel = 6;
  int qVideoStatus = OFF;

  // Ctrl push-to-talk: main audio is on while Ctrl is held
  int mAudioStatus = OFF;
  boolean ctrlPressed = false;
  long lastCtrlPressedTime = 0;

  IEViewer ieViewer = new IEViewer();
  RainbowIEMonitorThread ieMoinitorThread = null;

  BorderLayout borderLayout1 = new BorderLayout();
  Panel pnlVideo = new Panel();
  VideoMMNativeViewer videoViewer = new VideoMMNativeViewer();
  Panel pnlSide = new Panel();
  RainbowBorderedPanel pnlMembers = new RainbowBorderedPanel();
  Label lMembers = new Label();
  MemberListPane memberList = new MemberListPane();
  RainbowVScrollPane memberSP = new RainbowVScrollPane(memberList);
  TransparentPanel pnlButtons = new TransparentPanel();
  FlowLayout flowLayout1 = new FlowLayout();
  RainbowButton btnQVideo = new RainbowButton();
  RainbowButton btnCamProp = new RainbowButton();
  RainbowButton btnModerator = new RainbowButton();
  RainbowBorderedPanel pnlChat = new RainbowBorderedPanel();
  Label lStatus = new Label();
  ChatPane contentTA = new ChatPane();
  RainbowVScrollPane contentSP = new RainbowVScrollPane(contentTA);
  TrPanel inputPane = new TrPanel();
  Label lUser = new Label();
  TextField inputTF = new TextField();
  TransparentPanel pnlSend = new TransparentPanel();
  FlowLayout flowLayout2 = new FlowLayout();
  RainbowButton sndBtn = new RainbowButton();

  public RainbowPanel() {
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    this.setFont(new Font("SansSerif", 0, 11));
    this.setBackground(AWTConstants.bkColor);
    this.setLayout(borderLayout1);

    pnlVideo.setLayout(new BorderLayout());
    pnlVideo.setBackground(Color.black);
    videoViewer.setBackground(Color.black);
    pnlVideo.add(videoViewer, BorderLayout.CENTER);

    ieViewer.setPreferredSize(300, 160);
    ieViewer.setAlwaysFront(true);
    ieViewer.setBackground(Color.white);

    lMembers.setText(Resource.getString("Members"));
    memberSP.setPreferredSize(new Dimension(300, 200));
    pnlMembers.setLayout(new BorderLayout());
    pnlMembers.add(lMembers, BorderLayout.NORTH);
    pnlMembers.add(memberSP, BorderLayout.CENTER);

    btnQVideo.setText(Resource.getString("Video"));
    btnQVideo.setUnselectedImage(LoadUtil.getImage(this, "/com/ixberel/wp/wvfo/images/videoflag.gif"));
    btnQVideo.setSelectedImage(btnQVideo.getUnselectedImage());
    btnQVideo.setTextPosition(RainbowButton.RIGHT);
    btnQVideo.setWidth(80);
    btnQVideo.setHeight(22);
    btnQVideo.addActionListener(new QVideoButtonListener(this));
    btnCamProp.setText(Resource.getString("Camera"));
    btnCamProp.setImage(LoadUtil.getImage(this, "/com/ixberel/wp/wvfo/images/prop.gif"));
    btnCamProp.setTextPosition(RainbowButton.RIGHT);
    btnCamProp.setWidth(80);
    btnCamProp.setHeight(22);
    btnCamProp.addActionListener(new CamPropButtonListener(this));
    btnModerator.setText(Resource.getString("Moderator"));
    btnModerator.setUnselectedImage(LoadUtil.getImage(this, "/com/ixberel/wp/wvfo/images/chairmanflag.gif"));
    btnModerator.setSelectedImage(btnModerator.getUnselectedImage());
    btnModerator.setTextPosition(RainbowButton.RIGHT);
    btnModerator.setWidth(90);
    btnModerator.setHeight(22);
    btnModerator.addActionListener(new ModeratorButtonListener(this));
    flowLayout1.setAlignment(FlowLayout.LEFT);
    flowLayout1.setHgap(2);
    flowLayout1.setVgap(2);
    pnlButtons.setLayout(flowLayout1);
    pnlButtons.add(btnQVideo, null);
    pnlButtons.add(btnCamProp, null);
    pnlButtons.add(btnModerator, null);

    pnlSide.setLayout(new BorderLayout());
    pnlSide.add(ieViewer, BorderLayout.NORTH);
    pnlSide.add(pnlMembers, BorderLayout.CENTER);
    pnlSide.add(pnlButtons, BorderLayout.SOUTH);

    sndBtn.setText(Resource.getString("Send"));
    sndBtn.setTextPosition(RainbowButton.ALL);
    sndBtn.setWidth(50);
    sndBtn.setHeight(22);
    sndBtn.addActionListener(new SendButtonListener(this));
    flowLayout2.setHgap(2);
    flowLayout2.setVgap(0);
    pnlSend.setLayout(flowLayout2);
    pnlSend.add(sndBtn, null);
    lUser.setText(userName);
    inputTF.setBackground(Color.white);
    inputTF.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        inputTF_actionPerformed(e);
      }
    });
    inputTF.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        inputTF_keyPressed(e);
      }
      public void keyReleased(KeyEvent e) {
        inputTF_keyReleased(e);
      }
    });
    inputPane.setLayout(new BorderLayout());
    inputPane.add(lUser, BorderLayout.WEST);
    inputPane.add(inputTF, BorderLayout.CENTER);
    inputPane.add(pnlSend, BorderLayout.EAST);

    contentSP.setPreferredSize(new Dimension(400, 120));
    pnlChat.setLayout(new BorderLayout());
    pnlChat.add(lStatus, BorderLayout.NORTH);
    pnlChat.add(contentSP, BorderLayout.CENTER);
    pnlChat.add(inputPane, BorderLayout.SOUTH);

    this.add(pnlVideo, BorderLayout.CENTER);
    this.add(pnlSide, BorderLayout.EAST);
    this.add(pnlChat, BorderLayout.SOUTH);

    ieViewer.addIEViewerListener(new IEViewerListener() {
      public void locationUpdated(IEViewerEvent e) {
      }
      public void hotkeyPressed(IEViewerEvent e) {
        ieViewer_hotkeyPressed(e);
      }
    });

    // NAudio and NVideoMM share one table of play times per sender
    naudio.setAVSync(avSync);
    nvideomm.setAVSync(avSync);
    naudio.addNAudioListener(new AudioPacketListener2(this));
    nvideomm.addNVideoMMListener(new VideoMMListener(this));
    nvideoxsender.addVideoCaptureListener(new IVideoCaptureListener() {
      public void videoCaptured(VideoCaptureEvent e) {
        nvideoxsender_videoCaptured(e);
      }
    });

    serverConn.addP2PListener(new P2PMessageListener(this));
    serverConn.addGroupServerListener(new GroupServerListener() {
      public void networkDetected(GroupServerEvent e) {
        serverConn_networkDetected(e);
      }
      public void linkFailed(GroupServerEvent e) {
        serverConn_linkFailed(e);
      }
      public void downLinkFailed(GroupServerEvent e) {
        serverConn_linkFailed(e);
      }
      public void confJoined(GroupServerEvent e) {
        serverConn_confJoined(e);
      }
      public void afterConfJoined(GroupServerEvent e) {
        serverConn_afterConfJoined(e);
      }
      public void confJoinDenied(GroupServerEvent e) {
        serverConn_confJoinDenied(e);
      }
      public void confLeft(GroupServerEvent e) {
        serverConn_confLeft(e);
      }
      public void statusReceived(GroupServerEvent e) {
        serverConn_statusReceived(e);
      }
    });
  }

  public void setServer(String server) { this.server = server; }
  public void setBackupServer(String backupServer) { this.backupServer = backupServer; }
  public void setGateway(String gateway) { this.gateway = gateway; }
  public void setCSProtocol(String csprotocol) { this.csprotocol = csprotocol; }
  public void setConferenceName(String conferenceName) { this.conferenceName = conferenceName; }
  public void setConferenceSID(String conferenceSID) { this.conferenceSID = conferenceSID; }
  public void setUserName(String userName) {
    this.userName = userName;
    lUser.setText(userName);
  }
  public void setUserSID(String userSID) { this.userSID = userSID; }
  public void setSession(String session) { this.session = session; }
  /**
   * When the moderator named here is this user, the password is tried once the conference is
   * joined.
   */
  public void setInitModeratorInformation(String moderator, String modpass) {
    this.moderator = moderator;
    this.modpass = modpass;
  }
  public void setInitParameters(Hashtable hInitParameters) { this.hInitParameters = hInitParameters; }
  public void setFrame(RainbowFrame frame) { this.frame = frame; }

  public String getConferenceTitle() {
    return conferenceName + " - " + Resource.getString("Rainbow Video Chat");
  }

  /**
   * Opens the devices, then detects the network; joining goes on in serverConn_networkDetected.
   */
  public void start() {
    thisUserInfo.setUsername(userName);
    try {
      thisUserInfo.setIP(InetAddress.getLocalHost().getHostAddress());
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    serverConn.setServer(server);
    serverConn.setConferenceName(conferenceName);
    serverConn.setConferenceSID(conferenceSID);
    serverConn.setUserName(userName);
    serverConn.setThisUserInfo(thisUserInfo);
    memberList.setThisUserInfo(thisUserInfo);

    // The native views draw into the frame's window, found by a title nobody else has.
    if (frame != null) {
      String title = frame.getTitle();
      frame.setTitle(title + " - " + System.currentTimeMillis());
      hwndFrame = WinShell.nFindFrameWindow(frame.getTitle());
      frame.setTitle(title);
    }
    ieViewer.setFrameHWND(hwndFrame);
    videoViewer.setFrameHWND(hwndFrame);

    naudio.openAudio();
    nvideomm.open();
    nvideomm.nsetVideoLayout(2);
    videoViewer.setNVideoMM(nvideomm);
    nvideoxsender.open();

    ieMoinitorThread = new RainbowIEMonitorThread(this);
    ieMoinitorThread.start();

    lStatus.setText(Resource.getString("Connecting..."));
    serverConn.start();
    serverConn.detectWCNetworkType();
  }

  public void close() {
    ieMoinitorThread = null;
    ctrlPressed = false;
    turnMAudioOff();
    if (qVideoStatus == ON) turnQVideoOff();
    joined = false;
    serverConn.leave();
    naudio.stopPlayback();
    naudio.closeAudio();
    nvideomm.stopPlay();
    nvideomm.close();
    nvideoxsender.close();
    ieViewer.close();
  }

  public void browse(String url) {
    ieViewer.setURL(url);
  }

  public synchronized void removeSystemListener(SystemListener l) {
    if (systemListeners != null && systemListeners.contains(l)) {
      Vector v = (Vector) systemListeners.clone();
      v.removeElement(l);
      systemListeners = v;
    }
  }
  public synchronized void addSystemListener(SystemListener l) {
    Vector v = systemListeners == null ? new Vector(2) : (Vector) systemListeners.clone();
    if (!v.contains(l)) {
      v.addElement(l);
      systemListeners = v;
    }
  }
  protected void fireInvoke(SystemEvent e) {
    if (systemListeners != null) {
      Vector listeners = systemListeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++) ((SystemListener) listeners.elementAt(i)).invoke(e);
    }
  }

  // ---- text chat

  void sndBtn_actionPerformed(ActionEvent e) {
    sendMessage();
  }

  void inputTF_actionPerformed(ActionEvent e) {
    sendMessage();
  }

  void sendMessage() {
    String text = inputTF.getText();
    if (text.trim().length() == 0) return;
    TextMessage msg = new TextMessage(thisUserInfo.getKey(), text);
    contentTA.appendMessage(msg);
    serverConn.sendMessage(msg);
    inputTF.setText("");
    inputTF.requestFocus();
  }

  // ---- Ctrl push-to-talk

  void inputTF_keyPressed(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_CONTROL) ctrlKeyPressed();
  }

  void inputTF_keyReleased(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_CONTROL && ctrlPressed) {
      ctrlPressed = false;
      turnMAudioOff();
    }
  }

  /**
   * While the browser pane has the focus, Ctrl arrives as a hotkey with no release; the monitor
   * thread ends the talk 2 s after the last one.
   */
  void ieViewer_hotkeyPressed(IEViewerEvent e) {
    if (e.getHotkey() == KeyEvent.VK_CONTROL) ctrlKeyPressed();
  }

  void ctrlKeyPressed() {
    lastCtrlPressedTime = System.currentTimeMillis();
    if (ctrlPressed || !joined) return;
    ctrlPressed = true;
    turnMAudioOn();
    new CtrlKeyMonitorThread(this).start();
  }

  /**
   * Asks for the main audio; recording starts when the server grants it.
   */
  synchronized void turnMAudioOn() {
    if (mAudioStatus == ON) return;
    mAudioStatus = ON;
    serverConn.requestPresentBegin(PresentTypes.MAIN_AUDIO, null);
  }

  synchronized void turnMAudioOff() {
    if (mAudioStatus == OFF) return;
    mAudioStatus = OFF;
    naudio.stopRecord();
    serverConn.requestPresentEnd(PresentTypes.MAIN_AUDIO);
    if (thisUserInfo.getKey().equals(memberList.mAudioPresenter))
      memberList.setMAudioPresenter(null);
  }

  void naudio_sendAudioPacket(NAudioEvent e) {
    Packet p = new Packet(e.getPacket());
    p.type = 'N';
    p.dest = 0;
    serverConn.sendP2PData(p);
  }

  // ---- quick video and camera

  void btnQVideo_actionPerformed(ActionEvent e) {
    if (qVideoStatus == ON) turnQVideoOff();
    else turnQVideoOn();
  }

  void turnQVideoOn() {
    QVideoCfgDialog dlg = new QVideoCfgDialog(frame, Resource.getString("Video Quality"), true);
    dlg.setVideoLevel(videoLevel);
    dlg.show();
    if (dlg.getAction() != QVideoCfgDialog.OK) {
      btnQVideo.setSelected(false);
      return;
    }
    videoLevel = dlg.getVideoLevel();
    nvideoxsender.nsetFrameRate(dlg.getFrameRate());
    nvideoxsender.nsetDataRate(dlg.getDataRate());
    nvideoxsender.nsetResolution(dlg.getResolution());
    nvideoxsender.startCapture();
    qVideoStatus = ON;
    btnQVideo.setSelected(true);
    myState = MStateUtils.setSendVideo(myState, true);
    serverConn.modChangeUserState(thisUserInfo.getKey(), myState);
  }

  void turnQVideoOff() {
    nvideoxsender.stopCapture();
    qVideoStatus = OFF;
    btnQVideo.setSelected(false);
    // window 0 shows this user's own video
    nvideomm.removeVideo(0);
    myState = MStateUtils.setSendVideo(myState, false);
    serverConn.modChangeUserState(thisUserInfo.getKey(), myState);
  }

  void btnCamProp_actionPerformed(ActionEvent e) {
    nvideoxsender.setCaptureProperties();
  }

  /**
   * Sends the captured frame and shows it in window 0.
   */
  void nvideoxsender_videoCaptured(VideoCaptureEvent e) {
    byte[] bs = e.getPacket();
    Packet p = new Packet(bs);
    p.type = videoFlag;
    p.dest = 0;
    serverConn.sendP2PData(p);
    nvideomm.addVideoPacket(0, bs);
  }

  void nvideomm_newVideoArrived(NVideoMMEvent e) {
    videoViewer.toFront();
  }

  /**
   * Relayed packets carry the sender's tmpID in dest, which picks its audio queue and video window.
   */
  void serverConn_dataReceived(P2PMsgEvent e) {
    Packet p = e.getPacket();
    byte[] bs = p.data;
    if (p.off != 0 || p.len != bs.length) {
      bs = new byte[p.len];
      System.arraycopy(p.data, p.off, bs, 0, p.len);
    }
    switch (p.type) {
      case 'N':
        naudio.addAudioPacket(p.dest, bs);
        break;
      case 'V':
      case 'v':
        nvideomm.addVideoPacket(p.dest, bs);
        break;
    }
  }

  // ---- moderator

  /**
   * Before the moderator login it asks for the password; afterwards it moderates the member
   * selected in the list.
   */
  void btnModerator_actionPerformed(ActionEvent e) {
    if (!isChairman) {
      ChairmanLoginDlg dlg = new ChairmanLoginDlg(frame, Resource.getString("Moderator"), true);
      dlg.show();
      if (dlg.getAction() == ChairmanLoginDlg.OK) authenticateChairman(dlg.getPassword());
      btnModerator.setSelected(isChairman);
      return;
    }
    Member m = (Member) memberList.getSelectedItem();
    if (m == null) {
      new MsgDlg(frame, Resource.getString("Moderator"), true,
                 Resource.getString("Please select a member first.")).show();
      return;
    }
    ModerateUserDialog dlg = new ModerateUserDialog(frame, Resource.getString("Moderator"), true);
    dlg.setMember(m);
    dlg.show();
    if (dlg.getAction() == ModerateUserDialog.OK)
      serverConn.modChangeUserCap(m.getKey(), dlg.getCapbilities());
  }

  /**
   * The password is checked against the one the join answer carried before the moderator role is
   * asked for; without one no member can become moderator from this client.
   */
  void authenticateChairman(String password) {
    if (chairmanPassword != null && chairmanPassword.equals(password))
      serverConn.requestChairman();
    else
      new MsgDlg(frame, Resource.getString("Moderator"), false,
                 Resource.getString("Wrong moderator password.")).show();
  }

  void setChairman(UserInfo ui) {
    contentTA.setChairman(ui);
    memberList.setChairman(ui);
    boolean b = (ui != null && ui.getKey().equals(thisUserInfo.getKey()));
    if (b != isChairman) {
      isChairman = b;
      btnModerator.setSelected(b);
      fireInvoke(new SystemEvent(this, b ? "become chairman" : "not chairman"));
    }
  }

  // ---- conference

  void serverConn_networkDetected(GroupServerEvent e) {
    NetworkInfo ni = (NetworkInfo) e.getData();
    thisUserInfo.setType(ni.type);
    thisUserInfo.setIP(ni.ip);
    serverConn.setThisUserInfo(thisUserInfo);
    serverConn.setupConnection();
    serverConn.join(session);
  }

  void serverConn_confJoined(GroupServerEvent e) {
    Hashtable h = (Hashtable) e.getData();
    UserInfo ui = (UserInfo) h.get("userInfo");
    if (ui != null) {
      thisUserInfo = ui;
      serverConn.setThisUserInfo(ui);
      memberList.setThisUserInfo(ui);
    }
    chairmanPassword = (String) h.get("chairmanPassword");
    setChairman((UserInfo) h.get("chairman"));
    Integer buf = (Integer) h.get("audioBuffer");
    if (buf != null) naudio.setBufferLevel(buf.intValue() / 100f);
    String home = (String) h.get("homePage");
    if (home != null && home.length() > 0) browse(home);
    joined = true;
    lStatus.setText(Resource.getString("Joined") + " " + conferenceName);
    fireInvoke(new SystemEvent(this, "confChanged"));
  }

  void serverConn_afterConfJoined(GroupServerEvent e) {
    naudio.startPlayback();
    nvideomm.startPlay();
    if (moderator != null && moderator.equals(userName) && modpass != null && modpass.length() > 0)
      authenticateChairman(modpass);
  }

  void serverConn_confJoinDenied(GroupServerEvent e) {
    String reason = e.getData() instanceof String ? (String) e.getData() : "";
    new MsgDlg(frame, Resource.getProductName(), true,
               Resource.getString("Can not join the conference.") + " " + reason).show();
    fireInvoke(new SystemEvent(this, "logout"));
  }

  void serverConn_confLeft(GroupServerEvent e) {
    joined = false;
    lStatus.setText(Resource.getString("Left the conference"));
  }

  /**
   * Up- and downlink failures both end here; only the first one after joining asks to retry.
   */
  void serverConn_linkFailed(GroupServerEvent e) {
    if (!joined) return;
    joined = false;
    lStatus.setText(Resource.getString("Connection lost"));
    LinkFailDlg dlg = new LinkFailDlg(frame, Resource.getProductName(), true);
    dlg.show();
    if (dlg.getAction() == LinkFailDlg.OK) {
      lStatus.setText(Resource.getString("Connecting..."));
      serverConn.setupConnection();
      serverConn.join(session);
    }
    else
      fireInvoke(new SystemEvent(this, "logout"));
  }

  void serverConn_statusReceived(GroupServerEvent e) {
    Object data = e.getData();
    switch (e.getDataType()) {
      case SCMsgTypes.SC_MemberList:
        updateMembers((Vector) data);
        break;
      case SCMsgTypes.SC_Messages:
        Vector v = (Vector) data;
        for (int i = 0; i < v.size(); i++) contentTA.appendMessage((TextMessage) v.elementAt(i));
        break;
      case SCMsgTypes.SC_ClearMessages:
        contentTA.clear();
        break;
      case SCMsgTypes.SC_Chairman:
        setChairman((UserInfo) data);
        break;
      case SCMsgTypes.SC_PresentReqGranted:
        presentGranted((PresentResponse) data);
        break;
      case SCMsgTypes.SC_PresentReqDenied:
        presentDenied((PresentResponse) data);
        break;
      case SCMsgTypes.SC_PresentBegin:
        if (((PresentResponse) data).type == PresentTypes.MAIN_AUDIO)
          memberList.setMAudioPresenter(((PresentResponse) data).userInfo);
        break;
      case SCMsgTypes.SC_PresentEnd:
        if (((PresentResponse) data).type == PresentTypes.MAIN_AUDIO)
          memberList.setMAudioPresenter(null);
        break;
      case SCMsgTypes.SC_CapList:
        hCaps.putAll((Hashtable) data);
        updateMembers(vMembers);
        break;
      case SCMsgTypes.SC_StateList:
        setStates((Hashtable) data);
        break;
      case SCMsgTypes.SC_ModCap:
      case SCMsgTypes.SC_ModState:
        modMember(e.getDataType(), (byte[]) data);
        break;
      case SCMsgTypes.SC_CAP:
        fireInvoke(new SystemEvent(this, "caps changed"));
        break;
      case SCMsgTypes.SC_SetAudioBuffer:
        naudio.setBufferLevel(((Integer) data).intValue() / 100f);
        break;
      case SCMsgTypes.SC_UserKicked:
        joined = false;
        new MsgDlg(frame, Resource.getProductName(), true,
                   Resource.getString("You have been removed from the conference.")).show();
        fireInvoke(new SystemEvent(this, "logout"));
        break;
      case SCMsgTypes.SC_DLCongestion:
        lStatus.setText(Resource.getString("The network is busy"));
        break;
      case SCMsgTypes.SC_DLCongestionSolved:
        lStatus.setText(Resource.getString("Joined") + " " + conferenceName);
        break;
    }
  }

  void presentGranted(PresentResponse pr) {
    if (pr.type != PresentTypes.MAIN_AUDIO) return;
    synchronized (this) {
      if (mAudioStatus == ON) {
        naudio.startRecord();
        memberList.setMAudioPresenter(thisUserInfo);
        return;
      }
    }
    // Ctrl was released before the answer came
    serverConn.requestPresentEnd(PresentTypes.MAIN_AUDIO);
  }

  synchronized void presentDenied(PresentResponse pr) {
    if (pr.type != PresentTypes.MAIN_AUDIO) return;
    mAudioStatus = OFF;
    ctrlPressed = false;
    lStatus.setText(Resource.getString("Someone else is speaking"));
  }

  /**
   * Rebuilds the list from the server's members with the caps and states known for them, and
   * closes the video windows of members who are gone.
   */
  void updateMembers(Vector v) {
    Vector items = new Vector();
    Hashtable ids = new Hashtable();
    for (int i = 0; i < v.size(); i++) {
      Member m = new Member((UserInfo) v.elementAt(i));
      Integer cap = (Integer) hCaps.get(m.getKey());
      if (cap != null) m.cap = cap.intValue();
      Integer state = (Integer) hStates.get(m.getKey());
      if (state != null) m.state = state.intValue();
      items.addElement(m);
      ids.put(new Integer(m.tmpID), m);
    }
    vMembers = items;
    memberList.setItems((Vector) items.clone());
    lMembers.setText(Resource.getString("Members") + " (" + items.size() + ")");
    nvideomm.verifyUsers(ids);
  }

  /**
   * Body of SC_ModCap/SC_ModState: the user key (writeUTF) and the new value (writeInt).
   */
  void modMember(int type, byte[] bs) {
    try {
      DataInputStream dis = new DataInputStream(new ByteArrayInputStream(bs));
      String key = dis.readUTF();
      int value = dis.readInt();
      if (type == SCMsgTypes.SC_ModCap) {
        hCaps.put(key, new Integer(value));
        updateMembers(vMembers);
      }
      else {
        Hashtable h = new Hashtable();
        h.put(key, new Integer(value));
        setStates(h);
      }
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * A member that stops sending video loses its window.
   */
  void setStates(Hashtable h) {
    for (Enumeration en = h.keys(); en.hasMoreElements(); ) {
      String key = (String) en.nextElement();
      Integer old = (Integer) hStates.get(key);
      int state = ((Integer) h.get(key)).intValue();
      hStates.put(key, new Integer(state));
      if (old != null && MStateUtils.isSendVideo(old.intValue()) && !MStateUtils.isSendVideo(state)) {
        for (int i = 0; i < vMembers.size(); i++) {
          Member m = (Member) vMembers.elementAt(i);
          if (m.getKey().equals(key) && !key.equals(thisUserInfo.getKey())) nvideomm.removeVideo(m.tmpID);
        }
      }
    }
    updateMembers(vMembers);
  }
}
