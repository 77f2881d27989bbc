package com.ixberel.wp.webcast;

import com.ixberel.emapi.factories.AppShareFactory;
import com.ixberel.emapi.factories.BrowserFactory;
import com.ixberel.emapi.factories.ChatFactory;
import com.ixberel.emapi.factories.DocCenterFactory;
import com.ixberel.emapi.factories.FunctionButtonFactory;
import com.ixberel.emapi.factories.GraphFactory;
import com.ixberel.emapi.factories.MVideoFactory;
import com.ixberel.emapi.factories.MemberFactory;
import com.ixberel.emapi.factories.VolumeBarFactory;
import com.ixberel.emapi.meetingctrl.IMeetingController;
import com.ixberel.emapi.modules.GraphEvent;
import com.ixberel.emapi.modules.IAppShare;
import com.ixberel.emapi.modules.IBrowser;
import com.ixberel.emapi.modules.IChat;
import com.ixberel.emapi.modules.IDocCenter;
import com.ixberel.emapi.modules.IFunctionButton;
import com.ixberel.emapi.modules.IGraph;
import com.ixberel.emapi.modules.IMVideo;
import com.ixberel.emapi.modules.IMember;
import com.ixberel.emapi.modules.IPPT;
import com.ixberel.emapi.modules.IVolumeBar;
import com.ixberel.emapi.modules.PPTFactory;
import com.ixberel.emapi.modules.dummy.DummyMemberPanel;
import com.ixberel.jni.media.NAudio;
import com.ixberel.jni.media.NAudioEvent;
import com.ixberel.jni.media.NVideo;
import com.ixberel.jni.media.NVideoEvent;
import com.ixberel.jni.media.NVideoXSender;
import com.ixberel.jni.ui.IEViewerEvent;
import com.ixberel.jni.ui.Outlook;
import com.ixberel.jni.ui.WinShell;
import com.ixberel.uc.api.platform.type.P2PMsgEvent;
import com.ixberel.wp.appshare.ASStatusEvent;
import com.ixberel.wp.appshare.WCASManager;
import com.ixberel.wp.awt.AWTUtils;
import com.ixberel.wp.awt.ImageTextButton;
import com.ixberel.wp.awt.JarImage;
import com.ixberel.wp.awt.ProgressBar;
import com.ixberel.wp.awt.Resource;
import com.ixberel.wp.awt.TabbedPanel;
import com.ixberel.wp.ft.FileDownloader;
import com.ixberel.wp.ft.FileReceiver;
import com.ixberel.wp.ft.FileReceiverEvent;
import com.ixberel.wp.ft.FileSender;
import com.ixberel.wp.ft.FileSenderEvent;
import com.ixberel.wp.ft.FileUploader;
import com.ixberel.wp.net.GroupServerEvent;
import com.ixberel.wp.net.Packet;
import com.ixberel.wp.net.Serializer;
import com.ixberel.wp.recording.Recording;
import com.ixberel.wp.ft.ZipUtils;
import com.ixberel.wp.whiteboard.Whiteboard;
import com.ixberel.wp.whiteboard.WhiteboardEvent;
import com.ixberel.wp.wvfo.AppProperties;
import com.ixberel.wp.wvfo.Application;
import com.ixberel.wp.wvfo.ApplicationListDialog;
import com.ixberel.wp.wvfo.AudioInputSelectDialog;
import com.ixberel.wp.wvfo.ChairmanLoginDlg;
import com.ixberel.wp.wvfo.ConfAuthDlg;
import com.ixberel.wp.wvfo.GiveControlDialog;
import com.ixberel.wp.wvfo.GroupServerConnector;
import com.ixberel.wp.wvfo.LinkFailDlg;
import com.ixberel.wp.wvfo.MODDialog;
import com.ixberel.wp.wvfo.Member;
import com.ixberel.wp.wvfo.MemberListDialog;
import com.ixberel.wp.wvfo.ModerateUserDialog;
import com.ixberel.wp.wvfo.MsgDlg;
import com.ixberel.wp.wvfo.NetCamCfg;
import com.ixberel.wp.wvfo.NetCameraCfgDialog;
import com.ixberel.wp.wvfo.OptionsDialog;
import com.ixberel.wp.wvfo.PrivateChatDialog;
import com.ixberel.wp.wvfo.PrivateChatFrame;
import com.ixberel.wp.wvfo.PushAcceptDialog;
import com.ixberel.wp.wvfo.QVideoCfgDialog;
import com.ixberel.wp.wvfo.ResetOpDialog;
import com.ixberel.wp.wvfo.SetASSpeedDialog;
import com.ixberel.wp.wvfo.SharedFile;
import com.ixberel.wp.wvfo.SoftwareUpdate;
import com.ixberel.wp.wvfo.SwitchConferenceDlg;
import com.ixberel.wp.wvfo.SystemEvent;
import com.ixberel.wp.wvfo.SystemListener;
import com.ixberel.wp.wvfo.VideoCfgDialog;
import com.ixberel.wp.wvfo.YesNoMsgDlg;
import com.ixberel.wpapi.PluginManager;
import com.ixberel.wpapi.WPPanel;
import com.ixberel.wpcommon.ACLUtils;
import com.ixberel.wpcommon.Answer;
import com.ixberel.wpcommon.FileInfo;
import com.ixberel.wpcommon.MStateUtils;
import com.ixberel.wpcommon.MembershipRequest;
import com.ixberel.wpcommon.NetworkInfo;
import com.ixberel.wpcommon.Plugin;
import com.ixberel.wpcommon.PresentResponse;
import com.ixberel.wpcommon.PresentTypes;
import com.ixberel.wpcommon.Question;
import com.ixberel.wpcommon.RemoteControlRequest;
import com.ixberel.wpcommon.SCMsgTypes;
import com.ixberel.wpcommon.TextMessage;
import com.ixberel.wpcommon.UserInfo;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * The conference panel: joins the conference through its GroupServerConnector, hosts the emapi
 * modules (created through the factories, the Dummy panels where no implementation is
 * registered), hands every server message and packet to the module or dialog that handles it, and
 * carries every module request (IMeetingController) to the server. It is also the plug-in manager
 * of the wpapi plug-ins and the TV interface of the TV station.
 */
public class WCWPPanel extends Panel
    implements IMeetingController, PluginManager, TVIF, SCMsgTypes, PresentTypes {

  // Presentation states of every role (screen, audio, push, PPT, video, webtour, whiteboard,
  // WB2, upload): nobody holds it, this user holds it, another member holds it. Numerically the
  // modules' NA/ON/OFF, which take these states.
  public static int OFF = 0;
  public static int ON = 1;
  public static int OTHER = 2;

  // Packet letters of the features that travel as relayed P2P packets and have no letter in the
  // existing classes (those use A F S D L H I J K N V v X Y Z a b).
  public static final char PKT_WHITEBOARD = 'W';
  public static final char PKT_GRAPH = 'G';
  public static final char PKT_WEBTOUR = 'T';
  public static final char PKT_POLL_REQ = 'P';
  public static final char PKT_POLL_REPLY = 'Q';
  public static final char PKT_TVCONTROL = 'C';

  // Destination of packets meant for the server itself (doc-center upload) and source of the
  // packets it sends (doc-center download).
  public static final short SERVER_ID = 3200;

  // Card names of the tabbed area; syncTab sends the selected one.
  public static final String CARD_BROWSER = "Web";
  public static final String CARD_APPSHARE = "Desktop";
  public static final String CARD_VIDEO = "Video";
  public static final String CARD_PPT = "Slide Show";
  public static final String CARD_DOCCENTER = "Documents";
  public static final String CARD_WHITEBOARD = "Whiteboard";
  public static final String CARD_WB2 = "Graph";

  public static Frame frame = null;
  public static IBrowser browserPnl = null;
  public static IFunctionButton buttonPnl = null;
  public static IPPT pptPnl = null;
  public static IMVideo videoPnl = null;
  public static IChat chatPnl = null;
  public static IMember memberPnl = null;
  public static IDocCenter docCenterPnl = null;
  public static IAppShare appSharePnl = null;
  public static IGraph wb2Pnl = null;
  public static IVolumeBar volumeBar = null;
  Whiteboard whiteboardPnl = new Whiteboard();

  public GroupServerConnector serverConn = new GroupServerConnector();
  public FileDownloader fileDownloader = new FileDownloader();
  FileReceiver fileReceiver = new FileReceiver();
  FileSender fileSender = new FileSender();
  FileUploader fileUploader = new FileUploader();
  WCASManager asManager = new WCASManager();
  Webtour webtour = new Webtour();
  TVStation tvStation = new TVStation();
  STPluginManager stPluginManager = new STPluginManager();
  Recording recording = null;
  NAudio naudio = new NAudio();
  NVideo nvideo = new NVideo();
  NVideoXSender nvideoXSender = new NVideoXSender();
  NVideoXSender qvideoXSender = new NVideoXSender();

  UserInfo thisUserInfo = new UserInfo();
  Vector vMembers = new Vector();
  Hashtable hMembers = new Hashtable();
  UserInfo chairman = null;
  boolean bChairman = false;
  String chairmanPassword = null;

  public UserInfo screenPresenter = null;
  UserInfo screenController = null;
  public UserInfo pptPresenter = null;
  UserInfo mAudioPresenter = null;
  UserInfo sAudioPresenter = null;
  UserInfo pushPresenter = null;
  UserInfo videoPresenter = null;
  UserInfo webtourPresenter = null;
  UserInfo whiteboardPresenter = null;
  UserInfo uploadPresenter = null;
  UserInfo wb2Presenter = null;

  int screenStatus = OFF;
  public int mAudioStatus = OFF;
  int sAudioStatus = OFF;
  int pushStatus = OFF;
  public int pptStatus = OFF;
  int videoStatus = OFF;
  int webtourStatus = OFF;
  int whiteboardStatus = OFF;
  int uploadStatus = OFF;
  int wb2Status = OFF;
  int mVideoStatus = OFF;
  // Speaking state shown by the frame's Speak item: 0 may not speak, SPEAKING speaking, 2 may
  // speak.
  public static int SPEAKING = 1;
  public int speakState = 0;
  public boolean videoSupported = false;
  boolean desktopSharingEnabled = true;
  boolean audioConferencingEnabled = true;
  int qVideoStatus = OFF;
  boolean multiAudioSending = false;
  boolean tvOn = false;

  // Capabilities: of the conference (join response "confCap"), and of this user (SC_CAP, the cap
  // lists); user state bits of MStateUtils (raise hand, sending audio/video).
  int confCapabilities = 4095;
  int capabilities = 4095;
  int userState = 0;

  String serverName = null;
  String backupServer = null;
  String gateway = null;
  String csProtocol = "auto";
  String conferenceName = "General";
  String conferenceSID = "0";
  String userName = "test";
  String userSID = "0";
  String session = "none";
  String homePluginStyle = "default";
  String initModerator = "";
  String initModeratorSID = "";
  public String conferenceType = "CONFERENCING";
  String homePage = "";
  String customName = "";
  String mod = null;
  String audioSpeed = "NGSM";
  Hashtable hInitParameters = new Hashtable();
  // Audio/video sync: the audio player notes the time of each speaker's latest packet here, the
  // video players read it.
  Hashtable hAVSync = new Hashtable();

  boolean replay = false;
  boolean messagesVisible = true;
  boolean meetingStarted = false;
  boolean firstMsgFloat = false;
  boolean alertForNewMember = true;
  boolean alertForNewMessage = true;
  boolean useNativeASViewer = false;
  boolean linkFailShown = false;

  public boolean ctrlPressed = false;
  boolean ctrlTalkPending = false;
  String lastWebtourURL = null;
  public long lastCtrlPressedTime = 0;
  public IEMonitorThread ieMoinitorThread = null;
  public KmEventBufferThread kmEventBufferThread = null;

  Vector vTVStations = new Vector();
  TVControlDialog tvcDlg = null;
  FloatFrame floatFrame = null;
  MainVideoFrame mainVideoFrame = null;
  Hashtable hPrivateChats = new Hashtable();
  Hashtable hPPTFiles = new Hashtable();
  Hashtable hPluginFrames = new Hashtable();
  Hashtable hPluginWrappers = new Hashtable();
  String pptPendingPath = null;
  String pendingOpenFile = null;
  String pendingWBFile = null;
  String pendingPPTFile = null;
  File pendingWBImage = null;
  File pendingWBFolder = null;
  boolean pushPending = false;
  String uploadPendingPath = null;
  int hwndFrame = 0;
  int audioInputDevice = -1;
  float audioBufferLevel = 0.15f;
  int shareSpeed = 128;
  int pushSpeed = 64;

  private transient Vector systemListeners;

  BorderLayout borderLayout1 = new BorderLayout();
  Panel pnlWest = new Panel();
  BorderLayout borderLayout2 = new BorderLayout();
  Panel pnlCenter = new Panel();
  BorderLayout borderLayout3 = new BorderLayout();
  TabbedPanel cardPnl = new TabbedPanel();
  Panel pnlSouth = new Panel();
  FlowLayout flowLayout1 = new FlowLayout();
  Panel pnlStatus = new Panel();
  FlowLayout flowLayout2 = new FlowLayout();
  Panel pnlWhiteboard = new Panel();
  BorderLayout borderLayout4 = new BorderLayout();
  Panel pnlWBCtrl = new Panel();
  FlowLayout flowLayout3 = new FlowLayout();
  ImageTextButton btnSyncTab6 = new ImageTextButton();
  ImageTextButton aboutBtn1 = new ImageTextButton();
  ProgressBar uploadBar = new ProgressBar();
  ProgressBar progressBar = new ProgressBar();

  JarImage imgFloat = new JarImage();
  JarImage imgEmbed = new JarImage();
  JarImage imgProp = new JarImage();
  JarImage imgNewQ = new JarImage();
  JarImage imgSave = new JarImage();
  JarImage imgSend = new JarImage();
  JarImage imgFileFlag = new JarImage();
  JarImage imgOpenFile = new JarImage();
  JarImage imgTo = new JarImage();
  JarImage imgUpload = new JarImage();
  JarImage imgBack = new JarImage();
  JarImage imgForward = new JarImage();
  JarImage imgRefresh = new JarImage();
  JarImage imgStop = new JarImage();
  JarImage imgToFullScreen = new JarImage();
  JarImage imgSyncTab = new JarImage();
  JarImage imgPPT = new JarImage();
  JarImage imgWhiteboard = new JarImage();
  JarImage imgRecord = new JarImage();
  JarImage imgPushPage = new JarImage();
  JarImage imgControl = new JarImage();
  JarImage imgPush = new JarImage();
  JarImage imgHelp = new JarImage();
  JarImage imgArrow = new JarImage();
  JarImage imgArrow2 = new JarImage();
  JarImage imgPolling = new JarImage();
  JarImage imgWB2 = new JarImage();
  JarImage imgPPTNext = new JarImage();
  JarImage imgPPTPrevious = new JarImage();
  JarImage imgPPTErase = new JarImage();
  JarImage imgPPTLast = new JarImage();
  JarImage imgPPTFirst = new JarImage();
  JarImage imgRaiseHand = new JarImage();
  JarImage imgWebtour = new JarImage();
  JarImage imgSendVideo = new JarImage();
  JarImage imgSendAudio = new JarImage();
  JarImage imgShare = new JarImage();
  JarImage imgFrame = new JarImage();
  JarImage imgVideo = new JarImage();
  JarImage imgDocCenter = new JarImage();
  JarImage imgWeb = new JarImage();
  JarImage imgAbout = new JarImage();

  public WCWPPanel() {
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  void jbInit() throws Exception {
    String ip = "/com/ixberel/wp/wvfo/images/";
    imgFloat.setPath(ip + "float.gif");
    imgEmbed.setPath(ip + "embed.gif");
    imgProp.setPath(ip + "prop.gif");
    imgNewQ.setPath(ip + "newq.gif");
    imgSave.setPath(ip + "save.gif");
    imgSend.setPath(ip + "send.gif");
    imgFileFlag.setPath(ip + "fileflag.gif");
    imgOpenFile.setPath(ip + "openfile.gif");
    imgTo.setPath(ip + "to.gif");
    imgUpload.setPath(ip + "upload.gif");
    imgBack.setPath(ip + "back.gif");
    imgForward.setPath(ip + "forward.gif");
    imgRefresh.setPath(ip + "refresh.gif");
    imgStop.setPath(ip + "stop.gif");
    imgToFullScreen.setPath(ip + "fullscreen.gif");
    imgSyncTab.setPath(ip + "synctab.gif");
    imgPPT.setPath(ip + "pptflag.gif");
    imgWhiteboard.setPath(ip + "whiteboardflag.gif");
    imgRecord.setPath(ip + "record.gif");
    imgPushPage.setPath(ip + "pushpage.gif");
    imgControl.setPath(ip + "controlflag.gif");
    imgPush.setPath(ip + "pushflag.gif");
    imgHelp.setPath(ip + "help.gif");
    imgArrow.setPath(ip + "arrow.gif");
    imgArrow2.setPath(ip + "arrow2.gif");
    imgPolling.setPath(ip + "polling.gif");
    imgWB2.setPath(ip + "graphflag.gif");
    imgPPTNext.setPath(ip + "pptnext.gif");
    imgPPTPrevious.setPath(ip + "pptprevious.gif");
    imgPPTErase.setPath(ip + "ppterase.gif");
    imgPPTLast.setPath(ip + "pptlast.gif");
    imgPPTFirst.setPath(ip + "pptfirst.gif");
    imgRaiseHand.setPath(ip + "handflag.gif");
    imgWebtour.setPath(ip + "webtourflag.gif");
    imgSendVideo.setPath(ip + "videoflag.gif");
    imgSendAudio.setPath(ip + "audioflag.gif");
    imgShare.setPath(ip + "presentflag.gif");
    imgFrame.setPath(ip + "frame.gif");
    imgVideo.setPath(ip + "videoflag.gif");
    imgDocCenter.setPath(ip + "uploadflag.gif");
    imgWeb.setPath(ip + "webtourflag.gif");
    imgAbout.setPath(ip + "help.gif");

    // The modules: a registered implementation, or the Dummy panel of each factory.
    browserPnl = BrowserFactory.createInstance();
    buttonPnl = FunctionButtonFactory.createInstance();
    pptPnl = PPTFactory.createInstance();
    videoPnl = MVideoFactory.createInstance();
    chatPnl = ChatFactory.createInstance();
    memberPnl = MemberFactory.createInstance();
    docCenterPnl = DocCenterFactory.createInstance();
    appSharePnl = AppShareFactory.createInstance();
    wb2Pnl = GraphFactory.createInstance();
    volumeBar = VolumeBarFactory.createInstance();

    // Every module needs the controller before its own jbInit, which reads the shared images.
    browserPnl.setMeetingController(this);
    buttonPnl.setMeetingController(this);
    pptPnl.setMeetingController(this);
    videoPnl.setMeetingController(this);
    chatPnl.setMeetingController(this);
    memberPnl.setMeetingController(this);
    docCenterPnl.setMeetingController(this);
    appSharePnl.setMeetingController(this);
    volumeBar.setMeetingController(this);
    browserPnl.jbInit();
    buttonPnl.init();
    pptPnl.jbInit();
    videoPnl.jbInit();
    chatPnl.jbInit();
    memberPnl.jbInit();
    docCenterPnl.jbInit();
    appSharePnl.jbInit();
    volumeBar.jbInit();
    whiteboardPnl.addWhiteboardListener(new WhiteboardPanelListener(this));
    whiteboardPnl.setWritingEnabled(false);
    wb2Pnl.addGraphListener(new GraphPacketListener(this));
    wb2Pnl.setWritingEnabled(false);

    // Listeners of the connection, the file transfer, the media and the feature helpers.
    serverConn.addGroupServerListener(new PanelGroupServerListener(this));
    serverConn.addP2PListener(new ServerConnDataListener(this));
    fileDownloader.addFileReceiverListener(new FileReceiveListener(this));
    fileReceiver.addFileReceiverListener(new PanelFileReceiverListener(this));
    fileSender.addFileSenderListener(new PanelFileSenderListener(this));
    fileUploader.addFileSenderListener(new FileUploaderListener(this));
    naudio.addNAudioListener(new AudioPacketListener(this));
    nvideo.addNVideoListener(new VideoResolutionListener(this));
    nvideoXSender.addVideoCaptureListener(new VideoPacketSender(this));
    qvideoXSender.addVideoCaptureListener(new VideoCaptureForwarder(this));
    asManager.setServerConnection(serverConn);
    asManager.setViewerCanvas(appSharePnl.getAppShareCanvas());
    asManager.addASStatusListener(new PanelAppShareStatusListener(this));
    webtour.addWebtourListener(new WebtourListener() {
      public void sendWebtourPacket(WebtourEvent e) {
        webtour_sendWebtourPacket(e);
      }
      public void urlChanged(WebtourEvent e) {
        webtour_urlChanged(e);
      }
    });
    tvStation.setTVIF(this);
    naudio.setAVSync(hAVSync);
    nvideo.setAVSync(hAVSync);
    videoPnl.setAVSync(hAVSync);
    this.addPropertyChangeListener(new PropertyChangeForwarder(this));
    recording = new Recording(this);

    // Layout: members and chat on the left, the function buttons above the tabbed presentation
    // area, status (volume, transfer progress, about) below.
    this.setFont(new Font("SansSerif", Font.PLAIN, 11));
    this.setBackground(SystemColor.control);
    this.setLayout(borderLayout1);
    pnlWest.setLayout(borderLayout2);
    pnlWest.setBackground(SystemColor.control);
    pnlCenter.setLayout(borderLayout3);
    pnlCenter.setBackground(SystemColor.control);
    pnlSouth.setLayout(flowLayout1);
    pnlSouth.setBackground(SystemColor.control);
    flowLayout1.setAlignment(FlowLayout.LEFT);
    flowLayout1.setHgap(2);
    flowLayout1.setVgap(0);
    pnlStatus.setLayout(flowLayout2);
    pnlStatus.setBackground(SystemColor.control);
    flowLayout2.setAlignment(FlowLayout.RIGHT);
    flowLayout2.setHgap(2);
    flowLayout2.setVgap(0);
    pnlWhiteboard.setLayout(borderLayout4);
    pnlWhiteboard.setBackground(SystemColor.control);
    pnlWBCtrl.setLayout(flowLayout3);
    pnlWBCtrl.setBackground(SystemColor.control);
    flowLayout3.setAlignment(FlowLayout.RIGHT);
    flowLayout3.setHgap(0);
    flowLayout3.setVgap(2);
    btnSyncTab6.setImage(imgSyncTab);
    btnSyncTab6.setWidth(20);
    btnSyncTab6.setHeight(20);
    btnSyncTab6.setTextPosition(6);
    btnSyncTab6.setTooltip(Resource.getString("Force everyone to view this page"));
    btnSyncTab6.addActionListener(new SyncTab6ActionListener(this));
    btnSyncTab6.setVisible(false);
    aboutBtn1.setImage(imgAbout);
    aboutBtn1.setTextPosition(4);
    aboutBtn1.setText(Resource.getString("About ..."));
    aboutBtn1.setTooltip(Resource.getString("About ..."));
    aboutBtn1.addActionListener(new AboutButtonListener(this));
    aboutBtn1.setVisible(false);
    cardPnl.addActionListener(new CardPanelListener(this));

    pnlWest.add(memberPnl.getJComponent(), BorderLayout.CENTER);
    pnlWest.add(chatPnl.getJComponent(), BorderLayout.SOUTH);
    pnlWhiteboard.add(pnlWBCtrl, BorderLayout.NORTH);
    pnlWBCtrl.add(btnSyncTab6, null);
    pnlWhiteboard.add(whiteboardPnl, BorderLayout.CENTER);
    cardPnl.addCard(browserPnl.getJComponent(), CARD_BROWSER, Resource.getString(CARD_BROWSER),
        Resource.getString("Web Browser"), imgWeb);
    cardPnl.addCard(appSharePnl.getJComponent(), CARD_APPSHARE, Resource.getString(CARD_APPSHARE),
        Resource.getString("Desktop Sharing"), imgShare);
    cardPnl.addCard(videoPnl.getJComponent(), CARD_VIDEO, Resource.getString(CARD_VIDEO),
        Resource.getString("Multi-party Video"), imgVideo);
    cardPnl.addCard(pptPnl.getJComponent(), CARD_PPT, Resource.getString(CARD_PPT),
        Resource.getString(CARD_PPT), imgPPT);
    cardPnl.addCard(docCenterPnl.getJComponent(), CARD_DOCCENTER, Resource.getString(CARD_DOCCENTER),
        Resource.getString("Document Center"), imgDocCenter);
    cardPnl.addCard(pnlWhiteboard, CARD_WHITEBOARD, Resource.getString(CARD_WHITEBOARD),
        Resource.getString(CARD_WHITEBOARD), imgWhiteboard);
    cardPnl.addCard(wb2Pnl.getJComponent(), CARD_WB2, Resource.getString(CARD_WB2),
        Resource.getString(CARD_WB2), imgWB2);
    pnlCenter.add(buttonPnl.getJComponent(), BorderLayout.NORTH);
    pnlCenter.add(cardPnl, BorderLayout.CENTER);
    pnlSouth.add(volumeBar.getJComponent(), null);
    pnlSouth.add(progressBar, null);
    pnlSouth.add(pnlStatus, null);
    pnlStatus.add(aboutBtn1, null);
    this.add(pnlWest, BorderLayout.WEST);
    this.add(pnlCenter, BorderLayout.CENTER);
    this.add(pnlSouth, BorderLayout.SOUTH);
    cardPnl.setSelectedCard(CARD_BROWSER);

    AppProperties.load();
    alertForNewMember = AppProperties.getProperty("alertForNewMember", "true").equals("true");
    alertForNewMessage = AppProperties.getProperty("alertForNewMessage", "true").equals("true");
    audioBufferLevel = AppProperties.getFloatProperty("audioBuffer", audioBufferLevel);
    audioInputDevice = AppProperties.getIntProperty("audioInputDevice", -1);
    try {
      videoSupported = nvideo.codecInstalled();
    }
    catch (Throwable t) {
      videoSupported = false;
    }
  }

  //
  // Settings given by WCWPApplet, ReplayFrame, WCWPFrame (before start)
  //
  public void setFrame(Frame f) {
    frame = f;
    f.addWindowListener(new WindowAdapter() {
      public void windowIconified(WindowEvent e) {
        frame_windowIconified(e);
      }
      public void windowDeiconified(WindowEvent e) {
        frame_windowDeiconified(e);
      }
    });
  }
  public void setServer(String s) {
    serverName = s;
  }
  public void setBackupServer(String s) {
    backupServer = s;
  }
  public void setGateway(String s) {
    gateway = s;
  }
  public void setCSProtocol(String s) {
    if (s != null)
      csProtocol = s;
  }
  public void setConferenceName(String s) {
    conferenceName = s;
  }
  public String getConferenceName() {
    return conferenceName;
  }
  public void setConferenceSID(String s) {
    conferenceSID = s;
  }
  public void setUserName(String s) {
    userName = s;
    thisUserInfo.setUsername(s);
  }
  public void setUserSID(String s) {
    userSID = s;
  }
  public void setSession(String s) {
    session = s;
  }
  public void setHomePluginStyle(String s) {
    homePluginStyle = s;
  }
  public void setInitModeratorInformation(String moderator, String moderatorSID) {
    initModerator = (moderator == null) ? "" : moderator;
    initModeratorSID = (moderatorSID == null) ? "" : moderatorSID;
  }
  public void setInitParameters(Hashtable h) {
    hInitParameters = h;
  }
  public Hashtable getInitParameters() {
    return hInitParameters;
  }
  public void setReplay(boolean b) {
    replay = b;
    serverConn.setReplay(b);
  }
  public void setMessagesVisible(boolean b) {
    messagesVisible = b;
    chatPnl.setVisible(b);
    if (!b)
      chatPnl.hideChatWindow();
    pnlWest.validate();
  }
  public String getConferenceMode() {
    return conferenceType;
  }
  /**
   * The site (company) the server names in the join response.
   */
  public String getSiteName() {
    return customName;
  }
  public int getCapabilities() {
    return capabilities;
  }

  //
  // Start, join, leave
  //
  public void start() {
    try {
      thisUserInfo.setIP(InetAddress.getLocalHost().getHostAddress());
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    thisUserInfo.setUsername(userName);
    // The connection's server list, tried in order: the gateway, the conference server, the
    // backup server (an absent one is skipped).
    serverConn.setPrimaryHost(gateway);
    serverConn.setServer(serverName);
    serverConn.setNsslHost(backupServer);
    serverConn.setConnectMode(csProtocol);
    serverConn.setConferenceName(conferenceName);
    serverConn.setConferenceSID(conferenceSID);
    serverConn.setUserName(userName);
    serverConn.setThisUserInfo(thisUserInfo);
    asManager.setThisUserInfo(thisUserInfo);

    fileDownloader.start();
    fileReceiver.start();
    fileSender.start();
    fileUploader.start();
    fileSender.setSpeed(pushSpeed);

    hwndFrame = findFrameHWND();
    browserPnl.start();
    appSharePnl.start(hwndFrame);
    pptPnl.setFrameHWND_pptNativeViewer(hwndFrame);
    pptPnl.open();
    asManager.start();
    naudio.openAudio();
    naudio.setBufferLevel(audioBufferLevel);
    volumeBar.setBufLevel(audioBufferLevel);
    if (audioInputDevice >= 0)
      naudio.setInputDevice(audioInputDevice);
    nvideo.open();

    recording.jbInit();
    if (replay) {
      // The player gets the replay controls instead of the conference status.
      pnlSouth.add(recording.btnReplayOpen, null);
      pnlSouth.add(recording.btnReplayPlay, null);
      pnlSouth.add(recording.btnReplayPause, null);
      pnlSouth.add(recording.btnReplayStop, null);
      pnlSouth.add(recording.pbBar, null);
    }
    else {
      pnlStatus.add(uploadBar, 0);
    }
    if ("default".equalsIgnoreCase(homePluginStyle) || replay)
      browserPnl.setForNonHomePluginStyle();
    validate();

    serverConn.start();
    joinConference();
  }

  void joinConference() {
    // Detection reports back in serverConn_networkDetected, which links and joins.
    serverConn.detectWCNetworkType();
  }

  void leaveConference() {
    if (meetingStarted) {
      stopPresentations();
      serverConn.leave();
    }
    meetingStarted = false;
  }

  /**
   * Ends every role this user holds, so the others see the presentations end.
   */
  void stopPresentations() {
    if (screenStatus == ON) {
      asManager.runAsIdle();
      serverConn.requestPresentEnd(SCREEN_SHARING);
    }
    if (mAudioStatus == ON)
      turnMAudioOff();
    if (sAudioStatus == ON)
      turnSAudioOff();
    if (multiAudioSending)
      sendMultiAudio();
    if (videoStatus == ON)
      stopVideoPresentation();
    if (qVideoStatus == ON)
      turnQVideoOff();
    if (webtourStatus == ON)
      stopWebtour();
    if (pptStatus == ON)
      pptPnl.endShow();
    if (pushStatus == ON) {
      fileSender.cancelSending();
      serverConn.requestPresentEnd(FILE_TRANSFER);
    }
    if (uploadStatus == ON) {
      fileUploader.cancelSending();
      serverConn.requestPresentEnd(FILE_UPLOAD);
    }
    if (whiteboardStatus == ON)
      serverConn.requestPresentEnd(WHITEBOARD);
    if (wb2Status == ON)
      serverConn.requestPresentEnd(WB2);
  }

  public void close() {
    recording.stopRecordConference();
    leaveConference();
    ieMoinitorThread = null;
    kmEventBufferThread = null;
    ctrlPressed = false;
    Enumeration en = hPluginFrames.keys();
    while (en.hasMoreElements()) {
      PluginFrame pf = (PluginFrame)en.nextElement();
      WPPanel wpp = (WPPanel)hPluginFrames.get(pf);
      wpp.close();
      pf.dispose();
    }
    hPluginFrames.clear();
    en = hPluginWrappers.keys();
    while (en.hasMoreElements()) {
      ((WPPanel)hPluginWrappers.get(en.nextElement())).close();
    }
    hPluginWrappers.clear();
    naudio.stopRecord();
    naudio.stopPlayback();
    naudio.closeAudio();
    nvideoXSender.stopCapture();
    nvideoXSender.close();
    qvideoXSender.stopCapture();
    qvideoXSender.close();
    nvideo.stopPlayer();
    nvideo.close();
    if (mainVideoFrame != null)
      mainVideoFrame.close();
    if (floatFrame != null)
      floatFrame.dispose();
    asManager.stop();
    appSharePnl.stop();
    videoPnl.stop();
    pptPnl.close();
    browserPnl.close();
    fileSender.stop();
    fileUploader.stop();
    fileReceiver.stop();
    fileDownloader.stop();
  }

  /**
   * Leaves the conference and joins conf with pwd on the same server; the modules are reset as for
   * a fresh join. At the end of a replay Recording switches to the "dummy" conference this way.
   */
  public void switchConference(String conf, String pwd) {
    leaveConference();
    resetConference();
    conferenceName = conf;
    conferenceSID = pwd;
    serverConn.setConferenceName(conf);
    serverConn.setConferenceSID(pwd);
    joinConference();
  }

  void resetConference() {
    vMembers = new Vector();
    hMembers = new Hashtable();
    chairman = null;
    setChairmanMode(false);
    screenPresenter = screenController = pptPresenter = null;
    mAudioPresenter = sAudioPresenter = pushPresenter = videoPresenter = null;
    webtourPresenter = whiteboardPresenter = uploadPresenter = wb2Presenter = null;
    screenStatus = mAudioStatus = sAudioStatus = pushStatus = pptStatus = OFF;
    videoStatus = webtourStatus = whiteboardStatus = uploadStatus = wb2Status = OFF;
    asManager.runAsIdle();
    appSharePnl.stopPresentation(isUseNativeASViewer());
    naudio.removeAllAudioPackets();
    nvideo.removeAllVideoPackets();
    videoPnl.removeAllVideos();
    pptPnl.clearPPTPanel();
    chatPnl.reset();
    memberPnl.reset();
    memberPnl.clearPrivateChatWindow();
    memberPnl.clearQA();
    memberPnl.setMembers(vMembers);
    buttonPnl.reset();
    wb2Pnl.setWritingEnabled(false);
    whiteboardPnl.resetPages();
    whiteboardPnl.setWritingEnabled(false);
    updateAllButtons();
  }

  //
  // GroupServerListener (PanelGroupServerListener)
  //
  void serverConn_networkDetected(GroupServerEvent e) {
    NetworkInfo ni = (NetworkInfo)e.getData();
    thisUserInfo.setType(ni.type);
    thisUserInfo.setIP(ni.ip);
    serverConn.setThisUserInfo(thisUserInfo);
    serverConn.setupConnection();
    serverConn.join(session);
  }

  void serverConn_confJoined(GroupServerEvent e) {
    Hashtable h = (Hashtable)e.getData();
    UserInfo ui = (UserInfo)h.get("userInfo");
    if (ui != null) {
      thisUserInfo.copyFrom(ui);
      serverConn.setThisUserInfo(thisUserInfo);
      asManager.setThisUserInfo(thisUserInfo);
    }
    if (h.get("confType") != null)
      conferenceType = (String)h.get("confType");
    if (replay)
      conferenceType = "REPLAY";
    if (h.get("custom") != null)
      customName = (String)h.get("custom");
    if (h.get("homePage") != null)
      homePage = (String)h.get("homePage");
    if (h.get("confCap") != null) {
      confCapabilities = ((Integer)h.get("confCap")).intValue();
      capabilities = confCapabilities;
    }
    if (h.get("audioBuffer") != null)
      setAudioBuffer(((Integer)h.get("audioBuffer")).intValue());
    if (h.get("audioSpeed") != null)
      setAudioSpeed((String)h.get("audioSpeed"));
    if (h.get("chairmanPassword") != null)
      chairmanPassword = (String)h.get("chairmanPassword");
    mod = (String)h.get("mod");
    meetingStarted = true;
    // Incoming audio of any speaker (main, second, multi-party) is played from now on.
    if (audioConferencingEnabled)
      naudio.startPlayback();
    linkFailShown = false;

    chatPnl.setConfType(conferenceType);
    chatPnl.setUserName(userName);
    chatPnl.displayUsername(userName);
    browserPnl.setConfType(conferenceType);
    buttonPnl.setConfType(conferenceType);
    memberPnl.setConfType(conferenceType);
    memberPnl.setThisUserInfo();
    setChairman((UserInfo)h.get("chairman"));
    // Whiteboard pages the server keeps (CS_WBPages/CS_WBIndex) for a member who joins late.
    whiteboardPnl.setWBPages(h.get("wbPages"));
    whiteboardPnl.setWBIndex(h.get("wbIndex"));
    if ("REPLAY".equals(conferenceType))
      buttonPnl.hideInviteButton();
    updateAllButtons();
    fireInvoke(new SystemEvent(this, "confChanged"));
    fireInvoke(new SystemEvent(this, "historyStatusChanged"));
    fireInvoke(new SystemEvent(this, "Enable Menu"));
  }

  void serverConn_afterConfJoined(GroupServerEvent e) {
    if (replay)
      return;
    // A moderator given at start-up becomes chairman once the password checks.
    if (initModerator.length() != 0 && initModerator.equals(userName)
        && checkChairmanPassword(initModeratorSID)) {
      serverConn.requestChairman();
    }
    serverConn.getSharedFileList();
    if (homePage != null && homePage.length() != 0)
      browse(homePage);
    if (mod != null && mod.length() != 0) {
      MODDialog dlg = new MODDialog(frame, Resource.getProductName(), false);
      dlg.setMOD(mod);
      dlg.show();
    }
  }

  /**
   * The join was refused: the user may give the conference password again, else the program
   * ends.
   */
  void serverConn_confJoinDenied(GroupServerEvent e) {
    meetingStarted = false;
    String reason = (e.getData() instanceof String) ? (String)e.getData()
        : Resource.getString("You are not allowed to join this conference.");
    ConfAuthDlg dlg = new ConfAuthDlg(frame, reason, true);
    dlg.setConference(conferenceName);
    ConfAuthDlg.moveWindowToCenter(dlg);
    dlg.show();
    if (dlg.getAction() == ConfAuthDlg.OK) {
      conferenceSID = dlg.getPassword();
      serverConn.setConferenceSID(conferenceSID);
      joinConference();
    }
    else {
      fireInvoke(new SystemEvent(this, "logout"));
    }
  }

  /**
   * Fired by the connector once CS_Leave is out; the panel left already (leaveConference), so
   * only the listeners are told, unless a new join has started meanwhile.
   */
  void serverConn_confLeaved(GroupServerEvent e) {
    if (!meetingStarted)
      fireInvoke(new SystemEvent(this, "confChanged"));
  }

  void serverConn_linkFailed(GroupServerEvent e) {
    linkLost();
  }

  void serverConn_downLinkFailed(GroupServerEvent e) {
    linkLost();
  }

  /**
   * The link is gone: offer to connect again (new links for the same key and a new join), or
   * leave the program.
   */
  void linkLost() {
    if (!meetingStarted || linkFailShown)
      return;
    linkFailShown = true;
    meetingStarted = false;
    // The roles go with the link: the microphone and camera they use stop before the reset.
    if ((mAudioStatus == ON || sAudioStatus == ON) && !multiAudioSending)
      naudio.stopRecord();
    if (videoStatus == ON) {
      nvideoXSender.stopCapture();
      nvideoXSender.close();
    }
    userState = MStateUtils.setSendAudio(MStateUtils.setSendVideo(userState, qVideoStatus == ON), multiAudioSending);
    LinkFailDlg dlg = new LinkFailDlg(frame, Resource.getProductName(), true,
        Resource.getString("The connection to the conference server is broken. Connect again?"));
    dlg.show();
    if (dlg.getAction() == LinkFailDlg.OK) {
      resetConference();
      joinConference();
    }
    else {
      fireInvoke(new SystemEvent(this, "logout"));
    }
  }

  /**
   * Every server message other than join/leave: hands it to the module or dialog that shows it.
   */
  void serverConn_statusReceived(GroupServerEvent e) {
    Object obj = e.getData();
    switch (e.getDataType()) {
      case SC_MemberList:
        updateMembers((Vector)obj);
        break;
      case SC_NewMember:
        memberJoined((UserInfo)obj);
        break;
      case SC_Messages:
        messagesReceived((Vector)obj);
        break;
      case SC_PresentReqGranted:
        presentGranted((PresentResponse)obj);
        break;
      case SC_PresentReqDenied:
        presentDenied((obj instanceof PresentResponse) ? (PresentResponse)obj : null);
        break;
      case SC_PresentBegin:
        presentBegin((PresentResponse)obj);
        break;
      case SC_PresentEnd:
        presentEnd((PresentResponse)obj);
        break;
      case SC_RemoteControlBegin:
        if (obj instanceof RemoteControlRequest)
          setScreenController(((RemoteControlRequest)obj).controller);
        else
          setScreenController((UserInfo)obj);
        break;
      case SC_RemoteControlEnd:
        setScreenController(null);
        break;
      case SC_UserKicked:
        userKicked();
        break;
      case SC_Leaved:
        meetingStarted = false;
        break;
      case SC_Chairman:
        setChairman((UserInfo)obj);
        break;
      case SC_ClearMessages:
        chatPnl.clearChatMessages();
        break;
      case SC_PrivateMessages:
        if (obj instanceof Vector) {
          Vector v = (Vector)obj;
          for (int i = 0; i < v.size(); i++)
            privateMessageReceived((TextMessage)v.elementAt(i));
        }
        else {
          privateMessageReceived((TextMessage)obj);
        }
        break;
      case SC_CAP:
        setMyCapabilities(((Integer)obj).intValue());
        break;
      case SC_Questions:
        memberPnl.addQuestions((Vector)obj);
        break;
      case SC_Question:
        memberPnl.addQuestion((Question)obj);
        break;
      case SC_Answer:
        memberPnl.addAnswer((Answer)obj);
        break;
      case SC_ClearQA:
        memberPnl.clearQA();
        break;
      case SC_SetAudioBuffer:
        setAudioBuffer(((Integer)obj).intValue());
        break;
      case SC_SetAudioSpeed:
        setAudioSpeed((String)obj);
        break;
      case SC_SetPushSpeed:
        pushSpeed = ((Integer)obj).intValue();
        fileSender.setSpeed(pushSpeed);
        break;
      case SC_SetShareSpeed:
        shareSpeed = ((Integer)obj).intValue();
        asManager.asp.setSpeed(shareSpeed);
        break;
      case SC_ModCap:
        setMemberValue((byte[])obj, true);
        break;
      case SC_CapList:
        setMemberValues((Hashtable)obj, true);
        break;
      case SC_ModState:
        setMemberValue((byte[])obj, false);
        break;
      case SC_StateList:
        setMemberValues((Hashtable)obj, false);
        break;
      case SC_ConfPerf:
        setConfPerformance((Vector)obj);
        break;
      case SC_DLCongestion:
        setCongestion(true);
        break;
      case SC_DLCongestionSolved:
        setCongestion(false);
        break;
      case SC_SWConf:
        if (obj instanceof MembershipRequest) {
          MembershipRequest req = (MembershipRequest)obj;
          switchConference(req.pgcode, req.password);
        }
        else if (obj instanceof Vector) {
          Vector v = (Vector)obj;
          switchConference((String)v.elementAt(0), (String)v.elementAt(1));
        }
        else if (obj instanceof String[]) {
          String[] s = (String[])obj;
          switchConference(s[0], s[1]);
        }
        break;
      case SC_FileList:
        docCenterPnl.updateSharedFilesInfo((Vector)obj);
        break;
      case SC_SyncTab:
        cardPnl.setSelectedCard((String)obj);
        break;
      case SC_Plugins:
        pluginsReceived((Vector)obj);
        break;
      case SC_TVStation:
        vTVStations = (Vector)obj;
        if (tvcDlg != null)
          tvcDlg.setTVStations(vTVStations);
        break;
    }
  }

  //
  // P2P packets (ServerConnDataListener; also the modules' own packets through dataReceived)
  //
  void serverConn_dataReceived(P2PMsgEvent e) {
    dataReceived(e);
  }

  public void dataReceived(P2PMsgEvent evt) {
    Packet p = evt.getPacket();
    if (p.data == null) {
      p.data = new byte[0];
      p.len = 0;
    }
    switch (p.type) {
      case 'A':
        // Keyboard/mouse of the member who controls this presenter's desktop.
        if (screenStatus == ON && screenController != null
            && screenController.getTmpID() == p.dest)
          asManager.putControlRequest(getPacketData(p));
        break;
      case 'F':
      case 'S':
      case 'D':
      case 'L':
        if (screenStatus != ON && desktopSharingEnabled)
          appSharePnl.processMessage(isUseNativeASViewer(), p);
        break;
      case 'H':
        pptShowStarted(new String(p.data, p.off, p.len));
        break;
      case 'I':
      case 'J':
        pptPnl.addPPTPacket(p);
        break;
      case 'K':
        pptPnl.addAnnotationPacket(p);
        break;
      case 'N':
        if (audioConferencingEnabled)
          naudio.addAudioPacket(p.dest, getPacketData(p));
        break;
      case 'V':
        nvideo.addVideoPacket(getPacketData(p));
        break;
      case 'v':
        videoPnl.addVideoPacket(p);
        break;
      case 'X':
      case 'Y':
      case 'Z':
        if (p.dest == SERVER_ID)
          fileDownloader.receiveFilePacket(p);
        else
          fileReceiver.receiveFilePacket(p);
        break;
      case 'a':
        stPluginManager.pluginMessageReceived(p);
        break;
      case 'b':
        stPluginManager.pluginServerMessageReceived(p);
        break;
      case PKT_WHITEBOARD:
        whiteboardPnl.addWhiteboardPacket(getPacketData(p));
        break;
      case PKT_GRAPH:
        wb2Pnl.handleGraphPacket(getPacketData(p));
        break;
      case PKT_WEBTOUR:
        if (webtourStatus != ON)
          webtour.addWebtourPacket(getPacketData(p));
        break;
      case PKT_POLL_REQ:
        buttonPnl.receivePollReq(p);
        break;
      case PKT_POLL_REPLY:
        buttonPnl.receivePollReply(p);
        break;
      case PKT_TVCONTROL:
        tvStation.addControlPacket(getPacketData(p));
        break;
    }
  }

  /**
   * An app-share packet written to the server is the presenter's signal for the next screen
   * update.
   */
  void serverConn_dataSent(P2PMsgEvent e) {
    Packet p = e.getPacket();
    if (screenStatus == ON && (p.type == 'F' || p.type == 'S' || p.type == 'D' || p.type == 'L'))
      asManager.asp.packetSent();
  }

  static byte[] getPacketData(Packet p) {
    if (p.off == 0 && p.data.length == p.len)
      return p.data;
    byte[] bs = new byte[p.len];
    System.arraycopy(p.data, p.off, bs, 0, p.len);
    return bs;
  }

  public void sendP2PDataToServer(Packet packet) {
    serverConn.sendP2PData(packet);
  }

  //
  // Members, chairman, capabilities
  //
  void updateMembers(Vector v) {
    Hashtable h = new Hashtable();
    Vector vm = new Vector();
    Hashtable hIDs = new Hashtable();
    for (int i = 0; i < v.size(); i++) {
      UserInfo ui = (UserInfo)v.elementAt(i);
      Member old = (Member)hMembers.get(ui.getKey());
      Member m = new Member(ui);
      if (old != null) {
        m.cap = old.cap;
        m.state = old.state;
      }
      else {
        m.cap = confCapabilities;
      }
      h.put(m.getKey(), m);
      vm.addElement(m);
      hIDs.put(new Integer(ui.getTmpID()), ui);
    }
    hMembers = h;
    vMembers = vm;
    memberPnl.setMembers(vMembers);
    videoPnl.verifyUsers(hIDs);
    // A presenter or controller who left loses the role here too.
    if (screenController != null && hMembers.get(screenController.getKey()) == null)
      setScreenController(null);
    Hashtable hPlugin = new Hashtable();
    for (int i = 0; i < vm.size(); i++) {
      Member m = (Member)vm.elementAt(i);
      hPlugin.put(m.getKey(), m);
    }
    stPluginManager.pluginMemberListReceived(hPlugin);
  }

  void memberJoined(UserInfo ui) {
    asManager.memberJoined(ui);
    if (ui.getKey().equals(thisUserInfo.getKey()))
      return;
    TextMessage msg = new TextMessage(ui.getKey(),
        ui.getUsername() + " " + Resource.getString("joined the conference."), TextMessage.SYSTEM);
    chatPnl.appendMessage(msg);
    if (alertForNewMember)
      alert();
  }

  public Vector getMembers() {
    return vMembers;
  }

  public UserInfo createUserInfoFromKey(String key) {
    Member m = (Member)hMembers.get(key);
    if (m != null)
      return m;
    // Key "name:time:ip" in the "type:name:time:ip" layout of UserInfo(String).
    return new UserInfo("1:" + key);
  }

  void setChairman(UserInfo ui) {
    chairman = ui;
    chatPnl.setChairman(ui);
    memberPnl.setChairman(ui);
    boolean b = (ui != null && ui.getKey().equals(thisUserInfo.getKey()));
    if (b != bChairman)
      setChairmanMode(b);
  }

  void setChairmanMode(boolean b) {
    boolean was = bChairman;
    bChairman = b;
    if (b) {
      browserPnl.setChairmanButtons();
      docCenterPnl.setChairmanButtons();
      buttonPnl.setChairmanButtons();
    }
    else if (was) {
      // The moderator buttons (polls, recording) go; updateAllButtons below restores the rest.
      buttonPnl.reset();
    }
    browserPnl.setSyncButtonVisible(b);
    appSharePnl.setSyncButtonVisible(b);
    videoPnl.setSyncButtonVisible(b);
    pptPnl.setSyncButtonVisible(b);
    docCenterPnl.setSyncButtonVisible(b);
    setBtnSyncTab6Visible(b);
    updateAllButtons();
    fireInvoke(new SystemEvent(this, b ? "become chairman" : "not chairman"));
  }

  public boolean isChairman() {
    return bChairman;
  }

  /**
   * The chairman password comes with the join response; without one no member can become
   * chairman from this client.
   */
  boolean checkChairmanPassword(String pwd) {
    return chairmanPassword != null && chairmanPassword.equals(pwd);
  }

  public void authenticateChairman() {
    if (bChairman)
      return;
    ChairmanLoginDlg dlg = new ChairmanLoginDlg(frame, Resource.getString("Moderator Login"), true);
    AWTUtils.moveWindowToCenter(dlg);
    dlg.show();
    if (dlg.getAction() != ChairmanLoginDlg.OK)
      return;
    if (checkChairmanPassword(dlg.getPassword())) {
      serverConn.requestChairman();
    }
    else {
      showMessage(Resource.getString("Wrong moderator password."));
    }
  }

  void setMyCapabilities(int cap) {
    capabilities = cap;
    Member m = (Member)hMembers.get(thisUserInfo.getKey());
    if (m != null)
      m.setCapbilities(cap);
    updateAllButtons();
    fireInvoke(new SystemEvent(this, "caps changed"));
  }

  /**
   * SC_ModCap/SC_ModState: writeUTF(userKey) + writeInt(value), as CS_ModCap/CS_ModState.
   */
  void setMemberValue(byte[] bs, boolean isCap) {
    try {
      DataInputStream dis = new DataInputStream(new ByteArrayInputStream(bs));
      String key = dis.readUTF();
      int value = dis.readInt();
      dis.close();
      Hashtable h = new Hashtable();
      h.put(key, new Integer(value));
      setMemberValues(h, isCap);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  void setMemberValues(Hashtable h, boolean isCap) {
    Enumeration en = h.keys();
    while (en.hasMoreElements()) {
      String key = (String)en.nextElement();
      int value = ((Integer)h.get(key)).intValue();
      Member m = (Member)hMembers.get(key);
      if (m != null) {
        if (isCap)
          m.setCapbilities(value);
        else
          m.state = value;
      }
      if (key.equals(thisUserInfo.getKey())) {
        if (isCap) {
          setMyCapabilities(value);
        }
        else {
          userState = value;
          boolean raised = MStateUtils.isHandRaised(value);
          buttonPnl.setRaiseHandButtonSelection(raised);
          if (floatFrame != null)
            floatFrame.setHandRaised(raised);
        }
      }
    }
    memberPnl.setMembers(vMembers);
  }

  public void modChangeUserCap(String const_id, int cap) {
    serverConn.modChangeUserCap(const_id, cap);
  }

  public void modChangeUserState(String user_id, int state) {
    serverConn.modChangeUserState(user_id, state);
  }

  public void KickOutUserFromServer(UserInfo user) {
    serverConn.requestKickOutUser(user);
  }

  void userKicked() {
    meetingStarted = false;
    showMessage(Resource.getString("You have been kicked out of the conference by the moderator."));
    fireInvoke(new SystemEvent(this, "logout"));
  }

  /**
   * Moderator: pick a member and remove it from the conference.
   */
  public void kickOutUser() {
    UserInfo ui = selectMember(Resource.getString("Kick Out User"));
    if (ui == null)
      return;
    YesNoMsgDlg dlg = new YesNoMsgDlg(frame, Resource.getProductName(), true,
        Resource.getString("Kick out") + " " + ui.getUsername() + "?");
    AWTUtils.moveWindowToCenter(dlg);
    dlg.show();
    if (dlg.getAction() == YesNoMsgDlg.OK)
      KickOutUserFromServer(ui);
  }

  /**
   * Moderator: pick a member and change its capabilities.
   */
  public void changeUserCapabilities() {
    UserInfo ui = selectMember(Resource.getString("Change User's Capabilities"));
    if (ui == null)
      return;
    Member m = (Member)hMembers.get(ui.getKey());
    if (m == null)
      return;
    ModerateUserDialog dlg = new ModerateUserDialog(frame, Resource.getString("Change User's Capabilities"), true);
    dlg.setMember(m);
    AWTUtils.moveWindowToCenter(dlg);
    dlg.show();
    if (dlg.getAction() == ModerateUserDialog.OK)
      modChangeUserCap(m.getKey(), dlg.getCapbilities());
  }

  UserInfo selectMember(String title) {
    MemberListDialog dlg = new MemberListDialog(frame, title, true);
    dlg.setMembers(vMembers, thisUserInfo);
    AWTUtils.moveWindowToCenter(dlg);
    dlg.show();
    if (dlg.getAction() != MemberListDialog.OK)
      return null;
    return dlg.getSelectedMember();
  }

  /**
   * Moderator: end the chosen kinds of presentation for everybody.
   */
  public void stopPresentationActivities() {
    ResetOpDialog dlg = new ResetOpDialog(frame, Resource.getString("Stop Presentation Activities"), true);
    AWTUtils.moveWindowToCenter(dlg);
    dlg.show();
    if (dlg.getAction() == ResetOpDialog.OK)
      serverConn.requestResetOperations(dlg.getOperations());
  }

  public void clearMessagePanel() {
    serverConn.requestClearMessages();
  }

  public void clearQAPanel() {
    serverConn.requestClearQA();
  }

  /**
   * Moderator: audio buffer, desktop-sharing and push speed of every member.
   */
  public void adjustConferencePerformance() {
    OptionsDialog dlg = new OptionsDialog(frame, Resource.getString("Adjust Conference's Performance"), true);
    dlg.setAudioBuffer(audioBufferLevel);
    dlg.setShareSpeedMax(512);
    dlg.setShareSpeed(shareSpeed);
    AWTUtils.moveWindowToCenter(dlg);
    dlg.show();
    if (dlg.getAction() != OptionsDialog.OK)
      return;
    Vector v = new Vector();
    v.addElement(new Float(dlg.getAudioBuffer()));
    v.addElement(new Integer(dlg.getShareSpeed()));
    v.addElement(new Integer(pushSpeed));
    serverConn.modChangeConfPerformance(v);
    setConfPerformance(v);
  }

  /**
   * CS_ConfPerf/SC_ConfPerf body: {Float audio buffer level, Integer share speed, Integer push
   * speed}.
   */
  void setConfPerformance(Vector v) {
    if (v.size() > 0)
      requestSetAudioBufferLevel(((Float)v.elementAt(0)).floatValue());
    if (v.size() > 1) {
      shareSpeed = ((Integer)v.elementAt(1)).intValue();
      asManager.asp.setSpeed(shareSpeed);
    }
    if (v.size() > 2) {
      pushSpeed = ((Integer)v.elementAt(2)).intValue();
      fileSender.setSpeed(pushSpeed);
    }
  }

  void setCongestion(boolean b) {
    fileSender.setCongestion(b);
    fileUploader.setCongestion(b);
    asManager.asp.setCongestion(b);
  }

  //
  // Presentation roles (CS_PresentReq / SC_PresentReqGranted / SC_PresentBegin / SC_PresentEnd)
  //
  void presentGranted(PresentResponse resp) {
    UserInfo ui = thisUserInfo;
    switch (resp.type) {
      case SCREEN_SHARING:
        screenStatus = ON;
        screenPresenter = ui;
        screenController = null;
        asManager.runAsPresenter();
        memberPnl.setDesktopPresenter(ui);
        break;
      case MAIN_AUDIO:
        mAudioStatus = ON;
        mAudioPresenter = ui;
        naudio.startRecord();
        userState = MStateUtils.setSendAudio(userState, true);
        serverConn.modChangeUserState(thisUserInfo.getKey(), userState);
        memberPnl.setMAudioPresenter(ui);
        if (floatFrame != null)
          floatFrame.setAudioSelected(true);
        // Push-to-talk: speak while Ctrl is held; released before the grant, stop at once.
        if (ctrlTalkPending) {
          ctrlTalkPending = false;
          if (ctrlPressed)
            new CtrlReleaseWatcher(this).start();
          else
            turnMAudioOff();
        }
        break;
      case SECOND_AUDIO:
        sAudioStatus = ON;
        sAudioPresenter = ui;
        naudio.startRecord();
        userState = MStateUtils.setSendAudio(userState, true);
        serverConn.modChangeUserState(thisUserInfo.getKey(), userState);
        memberPnl.setSAudioPresenter(ui);
        break;
      case FILE_TRANSFER:
        pushStatus = ON;
        pushPresenter = ui;
        memberPnl.setPushPresenter(ui);
        if (pushPending) {
          pushPending = false;
          fileSender.send();
        }
        break;
      case PPT_SHOW:
        pptStatus = ON;
        pptPresenter = ui;
        memberPnl.setPPTPresenter(ui);
        if (pptPendingPath != null) {
          pptPnl.setPath(pptPendingPath);
          pptPendingPath = null;
        }
        pptPnl.setPresenting(true);
        pptPnl.startPPTPanel();
        pptPnl.startShow();
        cardPnl.setSelectedCard(CARD_PPT);
        break;
      case VIDEO:
        videoStatus = ON;
        videoPresenter = ui;
        memberPnl.setVideoPresenter(ui);
        startVideoCapture();
        // The presenter sees the own main video too (MultiVideoPanel hands it back as 'V').
        nvideo.setSenderID(ui.getTmpID());
        nvideo.startPlayer();
        memberPnl.startVideo();
        break;
      case WEBTOUR:
        webtourStatus = ON;
        webtourPresenter = ui;
        memberPnl.setWebtourPresenter(ui);
        setWebtourURL(browserPnl.getURL());
        webtour.startGuide();
        ieMoinitorThread = new IEMonitorThread(this);
        ieMoinitorThread.start();
        break;
      case WHITEBOARD:
        whiteboardStatus = ON;
        whiteboardPresenter = ui;
        memberPnl.setWhiteboardPresenter(ui);
        whiteboardPnl.setWritingEnabled(true);
        cardPnl.setSelectedCard(CARD_WHITEBOARD);
        if (pendingWBImage != null) {
          whiteboardPnl.insertImage(pendingWBImage);
          pendingWBImage = null;
        }
        if (pendingWBFolder != null) {
          whiteboardPnl.loadPPTI(pendingWBFolder);
          pendingWBFolder = null;
        }
        break;
      case FILE_UPLOAD:
        uploadStatus = ON;
        uploadPresenter = ui;
        if (uploadPendingPath != null) {
          fileUploader.setFile(uploadPendingPath, 1);
          uploadPendingPath = null;
          fileUploader.send();
        }
        break;
      case WB2:
        wb2Status = ON;
        wb2Presenter = ui;
        memberPnl.setWB2Presenter(ui);
        wb2Pnl.setWritingEnabled(true);
        cardPnl.setSelectedCard(CARD_WB2);
        break;
    }
    updateAllButtons();
    fireInvoke(new SystemEvent(this, "shareStatusChanged"));
  }

  void presentDenied(PresentResponse resp) {
    if (resp == null || resp.type == FILE_TRANSFER)
      pushPending = false;
    if (resp == null || resp.type == PPT_SHOW)
      pptPendingPath = null;
    if (resp == null || resp.type == FILE_UPLOAD)
      uploadPendingPath = null;
    if (resp == null || resp.type == WHITEBOARD) {
      pendingWBImage = null;
      pendingWBFolder = null;
    }
    if (resp == null || resp.type == MAIN_AUDIO) {
      ctrlTalkPending = false;
      ctrlPressed = false;
    }
    String who = (resp != null && resp.userInfo != null && !resp.userInfo.getKey().equals(thisUserInfo.getKey()))
        ? " (" + resp.userInfo.getUsername() + ")" : "";
    showMessage(Resource.getString("Another member is presenting now, please try later.") + who);
    updateAllButtons();
  }

  void presentBegin(PresentResponse resp) {
    UserInfo ui = resp.userInfo;
    if (ui != null && ui.getKey().equals(thisUserInfo.getKey())) {
      // The begin of an own role (a replayed grant, or the server telling everybody).
      if (getPresentStatus(resp.type) != ON)
        presentGranted(resp);
      return;
    }
    switch (resp.type) {
      case SCREEN_SHARING:
        screenStatus = OTHER;
        screenPresenter = ui;
        screenController = null;
        asManager.setPresenter(ui);
        if (desktopSharingEnabled) {
          asManager.runAsViewer();
          cardPnl.setSelectedCard(CARD_APPSHARE);
        }
        memberPnl.setDesktopPresenter(ui);
        break;
      case MAIN_AUDIO:
        mAudioStatus = OTHER;
        mAudioPresenter = ui;
        if (audioConferencingEnabled)
          naudio.startPlayback();
        memberPnl.setMAudioPresenter(ui);
        break;
      case SECOND_AUDIO:
        sAudioStatus = OTHER;
        sAudioPresenter = ui;
        if (audioConferencingEnabled)
          naudio.startPlayback();
        memberPnl.setSAudioPresenter(ui);
        break;
      case FILE_TRANSFER:
        pushStatus = OTHER;
        pushPresenter = ui;
        memberPnl.setPushPresenter(ui);
        break;
      case PPT_SHOW:
        pptStatus = OTHER;
        pptPresenter = ui;
        memberPnl.setPPTPresenter(ui);
        pptPnl.setPresenting(false);
        // The show's file: a document-center file ("shared://name", fetched now if missing) or
        // one pushed to the pptcache just before.
        if (resp.context instanceof String) {
          String ctx = (String)resp.context;
          if (ctx.startsWith("shared://")) {
            String path = getDownloadFile(ctx.substring(9)).getAbsolutePath();
            pendingPPTFile = null;
            if (!new File(path).exists()) {
              // The show starts once the file is here.
              pendingPPTFile = ctx.substring(9);
              getSharedFileFromServer(new FileInfo(pendingPPTFile, 0L, 2));
            }
            pptPnl.setPath(path);
          }
          else if (hPPTFiles.get(ctx) != null) {
            pptPnl.setPath((String)hPPTFiles.get(ctx));
          }
        }
        cardPnl.setSelectedCard(CARD_PPT);
        break;
      case VIDEO:
        videoStatus = OTHER;
        videoPresenter = ui;
        memberPnl.setVideoPresenter(ui);
        checkVideoCodec();
        nvideo.setSenderID(ui.getTmpID());
        nvideo.startPlayer();
        memberPnl.startVideo();
        memberPnl.setVideoToFront();
        break;
      case WEBTOUR:
        webtourStatus = OTHER;
        webtourPresenter = ui;
        memberPnl.setWebtourPresenter(ui);
        cardPnl.setSelectedCard(CARD_BROWSER);
        break;
      case WHITEBOARD:
        whiteboardStatus = OTHER;
        whiteboardPresenter = ui;
        memberPnl.setWhiteboardPresenter(ui);
        whiteboardPnl.setWritingEnabled(false);
        cardPnl.setSelectedCard(CARD_WHITEBOARD);
        break;
      case FILE_UPLOAD:
        uploadStatus = OTHER;
        uploadPresenter = ui;
        break;
      case WB2:
        wb2Status = OTHER;
        wb2Presenter = ui;
        memberPnl.setWB2Presenter(ui);
        wb2Pnl.setWritingEnabled(false);
        cardPnl.setSelectedCard(CARD_WB2);
        break;
    }
    updateAllButtons();
    fireInvoke(new SystemEvent(this, "shareStatusChanged"));
  }

  void presentEnd(PresentResponse resp) {
    switch (resp.type) {
      case SCREEN_SHARING:
        if (screenStatus == ON && resp.userInfo != null
            && !resp.userInfo.getKey().equals(thisUserInfo.getKey()))
          break;
        screenStatus = OFF;
        screenPresenter = null;
        screenController = null;
        asManager.runAsIdle();
        appSharePnl.stopPresentation(isUseNativeASViewer());
        memberPnl.setDesktopPresenter(null);
        memberPnl.setDesktopController(null);
        break;
      case MAIN_AUDIO:
        if (mAudioStatus == ON) {
          naudio.stopRecord();
          userState = MStateUtils.setSendAudio(userState, sAudioStatus == ON || multiAudioSending);
          serverConn.modChangeUserState(thisUserInfo.getKey(), userState);
          if (floatFrame != null)
            floatFrame.setAudioSelected(false);
        }
        mAudioStatus = OFF;
        mAudioPresenter = null;
        memberPnl.setMAudioPresenter(null);
        break;
      case SECOND_AUDIO:
        if (sAudioStatus == ON) {
          naudio.stopRecord();
          userState = MStateUtils.setSendAudio(userState, mAudioStatus == ON || multiAudioSending);
          serverConn.modChangeUserState(thisUserInfo.getKey(), userState);
        }
        sAudioStatus = OFF;
        sAudioPresenter = null;
        memberPnl.setSAudioPresenter(null);
        break;
      case FILE_TRANSFER:
        if (pushStatus == ON)
          fileSender.cancelSending();
        pushStatus = OFF;
        pushPresenter = null;
        memberPnl.setPushPresenter(null);
        break;
      case PPT_SHOW:
        if (pptStatus == OTHER)
          pptPnl.endShow();
        pptStatus = OFF;
        pptPresenter = null;
        memberPnl.setPPTPresenter(null);
        pptPnl.clearPPTPanel();
        break;
      case VIDEO:
        if (videoStatus == ON)
          stopVideoCapture();
        nvideo.stopPlayer();
        nvideo.removeAllVideoPackets();
        videoStatus = OFF;
        videoPresenter = null;
        memberPnl.setVideoPresenter(null);
        break;
      case WEBTOUR:
        if (webtourStatus == ON) {
          webtour.stopGuide();
          ieMoinitorThread = null;
        }
        webtourStatus = OFF;
        webtourPresenter = null;
        memberPnl.setWebtourPresenter(null);
        break;
      case WHITEBOARD:
        whiteboardStatus = OFF;
        whiteboardPresenter = null;
        memberPnl.setWhiteboardPresenter(null);
        whiteboardPnl.setWritingEnabled(false);
        break;
      case FILE_UPLOAD:
        if (uploadStatus == ON)
          fileUploader.cancelSending();
        uploadStatus = OFF;
        uploadPresenter = null;
        break;
      case WB2:
        wb2Status = OFF;
        wb2Presenter = null;
        memberPnl.setWB2Presenter(null);
        wb2Pnl.setWritingEnabled(false);
        break;
    }
    updateAllButtons();
    fireInvoke(new SystemEvent(this, "shareStatusChanged"));
  }

  int getPresentStatus(int type) {
    switch (type) {
      case SCREEN_SHARING: return screenStatus;
      case MAIN_AUDIO: return mAudioStatus;
      case SECOND_AUDIO: return sAudioStatus;
      case FILE_TRANSFER: return pushStatus;
      case PPT_SHOW: return pptStatus;
      case VIDEO: return videoStatus;
      case WEBTOUR: return webtourStatus;
      case WHITEBOARD: return whiteboardStatus;
      case FILE_UPLOAD: return uploadStatus;
      case WB2: return wb2Status;
    }
    return OFF;
  }

  public void requestPresentEnd(int t) {
    serverConn.requestPresentEnd(t);
  }

  /**
   * Brings every module's buttons in line with the roles, the capabilities and the chairman state.
   */
  void updateAllButtons() {
    boolean allowASPresent = bChairman || ACLUtils.getDSSAction(capabilities) == ACLUtils.GRANT;
    boolean allowASControl = bChairman || ACLUtils.getDSCAction(capabilities) == ACLUtils.GRANT;
    boolean allowSpeaking = bChairman || ACLUtils.getAudioAction(capabilities) == ACLUtils.GRANT;
    boolean allowVideo = bChairman || ACLUtils.getVideoAction(capabilities) == ACLUtils.GRANT;
    boolean allowWebtour = bChairman || ACLUtils.getWebtourAction(capabilities) == ACLUtils.GRANT;
    boolean allowPush = bChairman || ACLUtils.getPushSAction(capabilities) == ACLUtils.GRANT;
    boolean allowPPT = bChairman || ACLUtils.getPPTAction(capabilities) == ACLUtils.GRANT;
    boolean allowWB = bChairman || ACLUtils.getWhiteboardAction(capabilities) == ACLUtils.GRANT;
    boolean allowGraph = bChairman || ACLUtils.getGraphAction(capabilities) == ACLUtils.GRANT;
    boolean allowUpload = bChairman || ACLUtils.getUploadAction(capabilities) == ACLUtils.GRANT;
    boolean rp = "REPLAY".equals(conferenceType);
    if (!audioConferencingEnabled || !allowSpeaking || rp || mAudioStatus == OTHER)
      speakState = 0;
    else
      speakState = (mAudioStatus == ON) ? SPEAKING : 2;

    buttonPnl.updateAppShareButtons(screenStatus == ON, screenStatus == OTHER,
        allowASPresent && !rp, allowASControl && !rp);
    buttonPnl.setASPresentButtonVisible(allowASPresent && !rp);
    buttonPnl.setASControlButtonVisible(allowASControl && !rp);
    buttonPnl.updateAudioButtons(allowSpeaking && !rp, mAudioStatus, sAudioStatus);
    buttonPnl.updateWebTourButtons(webtourStatus);
    buttonPnl.setBtnWebTourVisible(allowWebtour && !rp);
    buttonPnl.updateVideoButtons(videoStatus);
    buttonPnl.setBtnVideoVisible(allowVideo && !rp);
    buttonPnl.setBtnQVideoVisible(allowVideo && !rp);
    buttonPnl.setBtnMVideoVisible(!rp);
    buttonPnl.setBtnMVideoSelection(mVideoStatus == ON);
    buttonPnl.setBtnQVideoSelection(qVideoStatus == ON);
    buttonPnl.setBtnMultiAudioSelection(multiAudioSending);
    buttonPnl.updateWhiteBoardButtons(whiteboardStatus, whiteboardStatus == OTHER);
    buttonPnl.setWhiteBoardButtonVisible(allowWB && !rp);
    buttonPnl.updateWB2Buttons(wb2Status, wb2Status == OTHER);
    buttonPnl.setGraphButtonVisible(allowGraph && !rp);
    buttonPnl.updateSendFileButtons(pushStatus);
    buttonPnl.setPushButtonsVisible(allowPush && !rp);
    buttonPnl.setPPTBtnpptStatus(pptStatus);
    buttonPnl.setPPTButtonVisible(allowPPT && !rp);
    buttonPnl.setRaiseHandButtonSelection(MStateUtils.isHandRaised(userState));
    buttonPnl.validate();
    browserPnl.updateWeb2WBButtons(whiteboardStatus, whiteboardStatus == OTHER, buttonPnl.isBtnWhiteBoardVisible());
    browserPnl.updateUploadFileButtons(uploadStatus, uploadStatus == OTHER);
    browserPnl.setBtnWeb2UploadVisible(allowUpload && !rp);
    browserPnl.setWeb2UploadButtonEnabled(allowUpload && uploadStatus != OTHER);
    browserPnl.setAllWhiteBoadButtonsEnable(allowWB && whiteboardStatus != OTHER);
    docCenterPnl.updateUploadFileButtons(uploadStatus, uploadStatus == OTHER);
    docCenterPnl.setUploadButtonEnabled(allowUpload && uploadStatus != OTHER);
    docCenterPnl.setBtnPushVisible(allowPush && !rp);
    docCenterPnl.setBtnToPPTVisible(allowPPT && !rp);
    docCenterPnl.setAllWhiteBoardButtonsVisible(allowWB && !rp);
    docCenterPnl.validate();
    if (floatFrame != null) {
      floatFrame.setAudioEnabled(allowSpeaking);
      floatFrame.setAudioSelected(mAudioStatus == ON || multiAudioSending);
    }
  }

  //
  // Chat, private chat, Q&A
  //
  void messagesReceived(Vector v) {
    for (int i = 0; i < v.size(); i++) {
      TextMessage msg = (TextMessage)v.elementAt(i);
      chatPnl.appendMessage(msg);
      // A pushed page or document is a URL message: everyone else follows it.
      if (msg.getType() == TextMessage.URL && !thisUserInfo.getKey().equals(msg.getUserKey()))
        openPushedURL(msg.getMessage());
    }
    if (v.size() > 0 && alertForNewMessage)
      alert();
  }

  void openPushedURL(String url) {
    if (url.startsWith("shared://")) {
      String name = url.substring(9);
      File f = getDownloadFile(name);
      if (f.exists()) {
        browse(f.getAbsolutePath());
      }
      else {
        pendingOpenFile = name;
        getSharedFileFromServer(new FileInfo(name, 0L, 2));
      }
    }
    else {
      browse(url);
    }
  }

  public void sendMessageToServer(TextMessage msg) {
    serverConn.sendMessage(msg);
  }

  public void sendText(String text) {
    TextMessage msg = new TextMessage(thisUserInfo.getKey(), text);
    chatPnl.appendMessage(msg);
    sendMessageToServer(msg);
  }

  public void startChat() {
    if (!messagesVisible)
      setMessagesVisible(true);
    chatPnl.setVisible(true);
    chatPnl.setInputFocus();
  }

  public void saveChatAs(Frame f) {
    FileDialog dlg = new FileDialog(f != null ? f : frame, Resource.getString("Save As"), FileDialog.SAVE);
    dlg.setFile("*.txt");
    dlg.show();
    if (dlg.getFile() == null || dlg.getDirectory() == null)
      return;
    try {
      FileWriter fw = new FileWriter(new File(dlg.getDirectory(), dlg.getFile()));
      chatPnl.saveChatMessagesToFile(fw);
      fw.close();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public boolean isFirstMsgFloat() {
    return firstMsgFloat;
  }

  public void setFirstMsgFloat(boolean value) {
    firstMsgFloat = value;
  }

  void privateMessageReceived(TextMessage msg) {
    String from = msg.getUserKey();
    if (alertForNewMessage)
      alert();
    PrivateChatFrame pcf = memberPnl instanceof DummyMemberPanel ? null : memberPnl.openPrivateChatFrame(from);
    if (pcf != null) {
      pcf.appendMessage(msg);
      return;
    }
    // Without a member panel of its own (the placeholder's frame is set up by nobody) the
    // conversation goes to a private chat dialog per peer.
    PrivateChatDialog dlg = (PrivateChatDialog)hPrivateChats.get(from);
    if (dlg == null) {
      dlg = new PrivateChatDialog(frame, Resource.getString("Private Chat") + " - "
          + msg.getUserName(), false);
      dlg.setPeerInfo(createUserInfoFromKey(from));
      dlg.setUserInfo(thisUserInfo);
      dlg.setServerConnection(serverConn);
      hPrivateChats.put(from, dlg);
    }
    dlg.appendMessage(msg);
    dlg.show();
  }

  public void sendQAQuestionToServer(Question q) {
    memberPnl.addQuestion(q);
    serverConn.sendQuestion(q);
  }

  public void sendQAAnswerToServer(Answer answer) {
    memberPnl.addAnswer(answer);
    serverConn.sendAnswer(answer);
  }

  //
  // Audio
  //
  public void turnMAudio() {
    if (mAudioStatus == ON)
      turnMAudioOff();
    else if (mAudioStatus == OFF && audioConferencingEnabled)
      serverConn.requestPresentBegin(MAIN_AUDIO, null);
  }

  public void turnMAudio1(ActionEvent e) {
    turnMAudio();
  }

  public void turnMAudioOff() {
    if (mAudioStatus != ON)
      return;
    naudio.stopRecord();
    serverConn.requestPresentEnd(MAIN_AUDIO);
  }

  public void turnSAudio() {
    if (sAudioStatus == ON)
      turnSAudioOff();
    else if (sAudioStatus == OFF)
      serverConn.requestPresentBegin(SECOND_AUDIO, null);
  }

  public void turnSAudio(ActionEvent e) {
    turnSAudio();
  }

  void turnSAudioOff() {
    if (sAudioStatus != ON)
      return;
    naudio.stopRecord();
    serverConn.requestPresentEnd(SECOND_AUDIO);
  }

  /**
   * Multi-party audio: every member may send; no role is requested, the send-audio state tells
   * the others.
   */
  public void sendMultiAudio() {
    multiAudioSending = !multiAudioSending;
    if (multiAudioSending) {
      naudio.startPlayback();
      naudio.startRecord();
    }
    else if (mAudioStatus != ON && sAudioStatus != ON) {
      naudio.stopRecord();
    }
    userState = MStateUtils.setSendAudio(userState, multiAudioSending || mAudioStatus == ON || sAudioStatus == ON);
    serverConn.modChangeUserState(thisUserInfo.getKey(), userState);
    buttonPnl.setBtnMultiAudioSelection(multiAudioSending);
  }

  void naudio_sendAudioPacket(NAudioEvent e) {
    Packet p = new Packet(e.getPacket());
    p.type = 'N';
    p.dest = 0;
    serverConn.sendP2PData(p);
    if (e.getSecondPacket() != null) {
      Packet p2 = new Packet(e.getSecondPacket());
      p2.type = 'N';
      p2.dest = 0;
      serverConn.sendP2PData(p2);
    }
  }

  public float getVolumeLevel() {
    return naudio.ngetVolume();
  }

  public void setVolumeLevel(float level) {
    naudio.nsetVolume(level);
  }

  public void requestSetAudioBufferLevel(float value) {
    audioBufferLevel = value;
    naudio.setBufferLevel(value);
    volumeBar.setBufLevel(value);
    AppProperties.setFloatProperty("audioBuffer", value);
    AppProperties.save();
  }

  /**
   * Join response "audioBuffer" and SC_SetAudioBuffer: the buffer in packets (15 = level 0.15).
   */
  void setAudioBuffer(int packets) {
    audioBufferLevel = packets / 100f;
    naudio.setBufferLevel(audioBufferLevel);
    volumeBar.setBufLevel(audioBufferLevel);
  }

  /**
   * Join response "audioSpeed" and SC_SetAudioSpeed: "NGSM" is codec mode 0, the others mode 2
   * (the two modes NAudio.addAudioPacket tells apart).
   */
  void setAudioSpeed(String speed) {
    audioSpeed = speed;
    naudio.setCompressMode("NGSM".equalsIgnoreCase(speed) ? 0 : 2);
  }

  public void turnRaiseHand() {
    boolean raised = !MStateUtils.isHandRaised(userState);
    userState = MStateUtils.setHandRaised(userState, raised);
    serverConn.modChangeUserState(thisUserInfo.getKey(), userState);
    buttonPnl.setRaiseHandButtonSelection(raised);
    if (floatFrame != null)
      floatFrame.setHandRaised(raised);
  }

  public void selectAudioInputDevice() {
    AudioInputSelectDialog dlg = new AudioInputSelectDialog(frame, Resource.getString("Select Audio Input Device"), true);
    Vector v = new Vector();
    int n = naudio.getInputDeviceNumber();
    for (int i = 0; i < n; i++)
      v.addElement(naudio.getInputDeviceInfo(i));
    dlg.setAudioInputDevices(v);
    AWTUtils.moveWindowToCenter(dlg);
    dlg.show();
    if (dlg.getAction() != AudioInputSelectDialog.OK || dlg.getSelectedAudioDevice() < 0)
      return;
    audioInputDevice = dlg.getSelectedAudioDevice();
    naudio.setInputDevice(audioInputDevice);
    AppProperties.setIntProperty("audioInputDevice", audioInputDevice);
    AppProperties.save();
  }

  public void showAudioProperties() {
    volumeBar.showAudioProperties();
  }

  /**
   * Push-to-talk: holding Ctrl in the chat input speaks on the main audio.
   */
  public void inputTF_keyPressed(KeyEvent event) {
    if (event.getKeyCode() == KeyEvent.VK_CONTROL)
      ctrlKeyPressed();
  }

  public void inputTF_keyReleased(KeyEvent event) {
    if (event.getKeyCode() == KeyEvent.VK_CONTROL && ctrlPressed) {
      ctrlPressed = false;
      turnMAudioOff();
    }
  }

  void ctrlKeyPressed() {
    lastCtrlPressedTime = System.currentTimeMillis();
    // Only when nobody speaks: a main audio turned on with the button stays on.
    if (ctrlPressed || mAudioStatus != OFF || !audioConferencingEnabled)
      return;
    if (!bChairman && ACLUtils.getAudioAction(capabilities) != ACLUtils.GRANT)
      return;
    ctrlPressed = true;
    ctrlTalkPending = true;
    serverConn.requestPresentBegin(MAIN_AUDIO, null);
  }

  /**
   * Keys pressed while the browser has the focus: Ctrl speaks as in the chat input.
   */
  public void ieViewer_hotkeyPressed(IEViewerEvent e) {
    if (e.getHotkey() == KeyEvent.VK_CONTROL)
      ctrlKeyPressed();
  }

  //
  // Video
  //
  public NVideo getNVideo() {
    return nvideo;
  }

  public boolean isUseDirectX() {
    return GlobalSettings.useDirectX;
  }

  /**
   * 'V' while this user presents the main video, 'v' for the multi-party video.
   */
  public char getVideoLocationFlag() {
    return (videoStatus == ON) ? 'V' : 'v';
  }

  public void turnVideo() {
    if (videoStatus == ON)
      stopVideoPresentation();
    else if (videoStatus == OFF && checkVideoCodec())
      serverConn.requestPresentBegin(VIDEO, null);
  }

  /**
   * Video needs the codec; when it is missing the user may install it from the conference server
   * (SoftwareUpdate), on a thread of its own so no message waits for the dialog.
   */
  boolean checkVideoCodec() {
    if (videoSupported)
      return true;
    if (SoftwareUpdate.videoDownloading)
      return false;
    new Thread() {
      public void run() {
        YesNoMsgDlg dlg = new YesNoMsgDlg(frame, Resource.getString("Software Update"), true,
            Resource.getString("The video codec is not installed. Install it now?"));
        AWTUtils.moveWindowToCenter(dlg);
        dlg.show();
        if (dlg.getAction() == YesNoMsgDlg.OK) {
          SoftwareUpdate.installVideo(frame, serverName);
          videoSupported = nvideo.codecInstalled();
        }
      }
    }.start();
    return false;
  }

  void stopVideoPresentation() {
    stopVideoCapture();
    serverConn.requestPresentEnd(VIDEO);
  }

  void startVideoCapture() {
    nvideoXSender.open();
    nvideoXSender.nsetNAudioThread(naudio.ngetNAudioThread());
    // The camera: the TV tuner of a TV station, a network camera set in "Adjust Network Camera",
    // else the capture device.
    String netcam = AppProperties.getProperty("netcamAddr", "");
    if (tvOn)
      nvideoXSender.nstartCaptureTV();
    else if (netcam.length() != 0)
      nvideoXSender.startCaptureFromFile(netcam);
    else
      nvideoXSender.startCapture();
    userState = MStateUtils.setSendVideo(userState, true);
    serverConn.modChangeUserState(thisUserInfo.getKey(), userState);
  }

  void stopVideoCapture() {
    nvideoXSender.stopCapture();
    nvideoXSender.close();
    userState = MStateUtils.setSendVideo(userState, qVideoStatus == ON);
    serverConn.modChangeUserState(thisUserInfo.getKey(), userState);
  }

  public void turnMVideoOn() {
    if (mVideoStatus == ON)
      return;
    mVideoStatus = ON;
    videoPnl.start();
    videoPnl.startPlay();
    cardPnl.setSelectedCard(CARD_VIDEO);
    buttonPnl.setBtnMVideoSelection(true);
  }

  public void turnMVideoOff() {
    if (mVideoStatus != ON)
      return;
    mVideoStatus = OFF;
    if (qVideoStatus == ON)
      turnQVideoOff();
    videoPnl.removeAllVideos();
    videoPnl.stop();
    buttonPnl.setBtnMVideoSelection(false);
  }

  /**
   * Sends this user's camera to the multi-party video, with the quality chosen in the dialog.
   */
  public void turnQVideoOn() {
    if (qVideoStatus == ON || !checkVideoCodec())
      return;
    QVideoCfgDialog dlg = new QVideoCfgDialog(frame, Resource.getString("Video Properties"), true);
    dlg.setVideoLevel(AppProperties.getIntProperty("qvideoLevel", 5));
    AWTUtils.moveWindowToCenter(dlg);
    dlg.show();
    if (dlg.getAction() != QVideoCfgDialog.OK) {
      buttonPnl.setBtnQVideoSelection(false);
      return;
    }
    AppProperties.setIntProperty("qvideoLevel", dlg.getVideoLevel());
    AppProperties.save();
    turnMVideoOn();
    qVideoStatus = ON;
    qvideoXSender.open();
    qvideoXSender.nsetDataRate(dlg.getDataRate());
    qvideoXSender.nsetFrameRate(dlg.getFrameRate());
    qvideoXSender.nsetResolution(dlg.getVideoLevel() > 5 ? 1 : 0);
    qvideoXSender.startCapture();
    userState = MStateUtils.setSendVideo(userState, true);
    serverConn.modChangeUserState(thisUserInfo.getKey(), userState);
    buttonPnl.setBtnQVideoSelection(true);
  }

  public void turnQVideoOff() {
    if (qVideoStatus != ON)
      return;
    qVideoStatus = OFF;
    qvideoXSender.stopCapture();
    qvideoXSender.close();
    userState = MStateUtils.setSendVideo(userState, videoStatus == ON);
    serverConn.modChangeUserState(thisUserInfo.getKey(), userState);
    buttonPnl.setBtnQVideoSelection(false);
  }

  /**
   * A new sender appeared in the multi-party video: show it.
   */
  public void selectVideoCard() {
    cardPnl.setSelectedCard(CARD_VIDEO);
  }

  public void floatMainVideo() {
    if (mainVideoFrame != null && mainVideoFrame.isShowing())
      return;
    if (memberPnl.getVideoNativeViewer() == null)
      return;
    mainVideoFrame = new MainVideoFrame();
    mainVideoFrame.setOtherNativeViewer(memberPnl.getVideoNativeViewer());
    mainVideoFrame.setNVideoXSender(nvideoXSender);
    Dimension d = memberPnl.getVideoNativeViewer().getPreferredSize();
    mainVideoFrame.setVideoSize(d.width, d.height);
    mainVideoFrame.pack();
    mainVideoFrame.show();
  }

  void nvideo_adjustResolution(NVideoEvent e) {
    Dimension d = e.getResolution();
    if (memberPnl.getVideoNativeViewer() != null) {
      memberPnl.getVideoNativeViewer().setPreferredSize(d.width, d.height);
      memberPnl.getJComponent().validate();
    }
    if (mainVideoFrame != null) {
      mainVideoFrame.setVideoSize(d.width, d.height);
      mainVideoFrame.pack();
    }
  }

  /**
   * Capture settings of the main video (driver dialog for DirectX, the data/frame rate dialog
   * otherwise).
   */
  public void showVideoProperties() {
    if (GlobalSettings.useDirectX) {
      nvideoXSender.setCaptureProperties();
      return;
    }
    VideoCfgDialog dlg = new VideoCfgDialog(frame, Resource.getString("Video Properties"), true);
    dlg.setDataRate(AppProperties.getIntProperty("videoDataRate", 128));
    dlg.setFrameRate(AppProperties.getFloatProperty("videoFrameRate", 10f));
    dlg.setResolution(AppProperties.getIntProperty("videoResolution", 0));
    AWTUtils.moveWindowToCenter(dlg);
    dlg.show();
    if (dlg.getAction() != VideoCfgDialog.OK)
      return;
    AppProperties.setIntProperty("videoDataRate", dlg.getDataRate());
    AppProperties.setFloatProperty("videoFrameRate", dlg.getFrameRate());
    AppProperties.setIntProperty("videoResolution", dlg.getResolution());
    AppProperties.save();
    nvideoXSender.nsetDataRate(dlg.getDataRate());
    nvideoXSender.nsetFrameRate(dlg.getFrameRate());
    nvideoXSender.nsetResolution(dlg.getResolution());
  }

  public void showVideoDriver() {
    VideoDriverDialog dlg = new VideoDriverDialog(frame, Resource.getString("Video Driver"), true);
    dlg.setDriverType(GlobalSettings.useDirectX ? "DIRECTX" : "VFW");
    AWTUtils.moveWindowToCenter(dlg);
    dlg.show();
    if (dlg.getAction() != VideoDriverDialog.OK)
      return;
    try {
      FileWriter w = new FileWriter(new File("videodriver.ini"));
      w.write(dlg.getDriverType());
      w.close();
      GlobalSettings.useDirectX = dlg.getDriverType().startsWith("DIRECTX");
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void adjustNetworkCamera() {
    NetCameraCfgDialog dlg = new NetCameraCfgDialog(frame, Resource.getString("Adjust Network Camera"), true);
    NetCamCfg cfg = new NetCamCfg();
    cfg.type = AppProperties.getProperty("netcamType", "");
    cfg.addr = AppProperties.getProperty("netcamAddr", "");
    dlg.setNetCamCfg(cfg);
    AWTUtils.moveWindowToCenter(dlg);
    dlg.show();
    if (dlg.getAction() != NetCameraCfgDialog.OK)
      return;
    cfg = dlg.getNetCamCfg();
    AppProperties.setProperty("netcamType", cfg.type == null ? "" : cfg.type);
    AppProperties.setProperty("netcamAddr", cfg.addr == null ? "" : cfg.addr);
    AppProperties.save();
  }

  //
  // TV station and TV remote control (TVIF)
  //
  public void openTvBroadcastStation() {
    tvStation.setEnabled(true);
    serverConn.sendEnableTVStation();
  }

  public void openTvRemoteControl() {
    if (tvcDlg == null) {
      tvcDlg = new TVControlDialog(frame, Resource.getString("TV Remote Control"), false);
      tvcDlg.addTVControlListener(new TVControlListener() {
        public void sendControlMessage(TVControlEvent e) {
          tvcDlg_sendControlMessage(e);
        }
      });
    }
    tvcDlg.setTVStations(vTVStations);
    AWTUtils.moveWindowToCenter(tvcDlg);
    tvcDlg.show();
  }

  void tvcDlg_sendControlMessage(TVControlEvent e) {
    Packet p = new Packet(e.getPacket());
    p.type = PKT_TVCONTROL;
    p.dest = e.getStation().getTmpID();
    serverConn.sendP2PData(p);
  }

  public void powerTVOn() {
    tvOn = true;
    if (videoStatus == ON) {
      nvideoXSender.stopCapture();
      nvideoXSender.nstartCaptureTV();
    }
    else if (videoStatus == OFF) {
      serverConn.requestPresentBegin(VIDEO, "TV");
    }
  }

  public void powerTVOff() {
    tvOn = false;
    if (videoStatus == ON)
      stopVideoPresentation();
  }

  public void setTVChannel(int ch) {
    nvideoXSender.nsetTVChannel(ch);
  }

  //
  // Desktop sharing and remote control
  //
  public void turnScreenSharing() {
    if (screenStatus == ON) {
      asManager.runAsIdle();
      serverConn.requestPresentEnd(SCREEN_SHARING);
      return;
    }
    if (screenStatus != OFF)
      return;
    // The presenter chooses what to share (a top window, or the whole desktop) and the colour
    // depth before the role is requested.
    int[] hwnds = WinShell.ngetTopWindows();
    if (hwnds != null && hwnds.length > 0) {
      Vector v = new Vector();
      v.addElement(new Application(0, Resource.getString("Whole Desktop")));
      for (int i = 0; i < hwnds.length; i++) {
        String title = WinShell.ngetWindowTitle(hwnds[i]);
        if (title != null && title.length() != 0)
          v.addElement(new Application(hwnds[i], title));
      }
      ApplicationListDialog dlg = new ApplicationListDialog(frame, Resource.getString("Share My Desktop"), true);
      dlg.setApplications(v);
      AWTUtils.moveWindowToCenter(dlg);
      dlg.show();
      if (dlg.getAction() != ApplicationListDialog.OK)
        return;
      Application app = dlg.getSelectedApplication();
      asManager.asp.setSharedApplication(app == null ? 0 : app.hwnd);
    }
    if (!setDesktopSharingSpeed())
      return;
    serverConn.requestPresentBegin(SCREEN_SHARING, null);
  }

  public boolean setDesktopSharingSpeed() {
    SetASSpeedDialog dlg = new SetASSpeedDialog(frame, Resource.getString("Performance Options"), true);
    AWTUtils.moveWindowToCenter(dlg);
    dlg.show();
    if (dlg.getAction() == SetASSpeedDialog.OK)
      appSharePnl.setBitsPerPixel(dlg.getBitsPerPixel());
    return dlg.getAction() == SetASSpeedDialog.OK;
  }

  public boolean isSharingDesktop() {
    return screenStatus == ON;
  }

  public boolean isDesktopSharingEnabled() {
    return desktopSharingEnabled;
  }

  /**
   * Presentation > Enable/Disable Desktop Sharing: a disabled client neither shares nor shows
   * shared screens; the others learn it from the user info.
   */
  public void setDesktopSharingEnabled(boolean b) {
    desktopSharingEnabled = b;
    thisUserInfo.appSharingEnabled = b;
    serverConn.requestUserInfoUpdate();
    if (!b) {
      if (screenStatus == ON) {
        asManager.runAsIdle();
        serverConn.requestPresentEnd(SCREEN_SHARING);
      }
      else if (screenStatus == OTHER) {
        asManager.runAsIdle();
        appSharePnl.stopPresentation(isUseNativeASViewer());
      }
    }
    else if (screenStatus == OTHER && screenPresenter != null) {
      asManager.setPresenter(screenPresenter);
      asManager.runAsViewer();
    }
    fireInvoke(new SystemEvent(this, "shareStatusChanged"));
  }

  public boolean canShareDesktop() {
    return desktopSharingEnabled && screenStatus == OFF && !"REPLAY".equals(conferenceType)
        && (bChairman || ACLUtils.getDSSAction(capabilities) == ACLUtils.GRANT);
  }

  public boolean isAudioConferencingEnabled() {
    return audioConferencingEnabled;
  }

  /**
   * Presentation > Enable/Disable Audio Conferencing: a disabled client neither speaks nor plays
   * the audio of the others.
   */
  public void setAudioConferencingEnabled(boolean b) {
    audioConferencingEnabled = b;
    thisUserInfo.audioEnabled = b;
    if (b)
      buttonPnl.setSupportAudioButtons();
    else
      buttonPnl.disableAudioButtons();
    serverConn.requestUserInfoUpdate();
    if (!b) {
      if (mAudioStatus == ON)
        turnMAudioOff();
      if (sAudioStatus == ON)
        turnSAudioOff();
      if (multiAudioSending)
        sendMultiAudio();
      naudio.stopPlayback();
    }
    else if (mAudioStatus == OTHER || sAudioStatus == OTHER) {
      naudio.startPlayback();
    }
    updateAllButtons();
    fireInvoke(new SystemEvent(this, "shareStatusChanged"));
  }

  public void showSharedScreenInFullScreen() {
    if (screenStatus == OTHER)
      appSharePnl.showSharedScreenInFullScreen();
  }

  /**
   * Presenter: hand the control of the shared desktop to a member, or take it back.
   */
  public void turnRemoteControl() {
    if (screenStatus != ON)
      return;
    if (screenController != null) {
      serverConn.requestRemoteControlEnd();
      return;
    }
    GiveControlDialog dlg = new GiveControlDialog(frame, Resource.getString("Give Control"), true);
    dlg.setMembers(vMembers, thisUserInfo);
    AWTUtils.moveWindowToCenter(dlg);
    dlg.show();
    if (dlg.getAction() != GiveControlDialog.OK || dlg.getSelectedMember() == null)
      return;
    serverConn.requestRemoteControlBegin(dlg.getSelectedMember());
  }

  void setScreenController(UserInfo ui) {
    screenController = ui;
    memberPnl.setDesktopController(ui);
    updateAllButtons();
  }

  public UserInfo getScreenPresenter() {
    return screenPresenter;
  }

  public UserInfo getScreenController() {
    return screenController;
  }

  /**
   * The controller's keyboard and mouse requests are gathered for 100 ms and sent as one 'A'
   * packet by the KmEventBufferThread.
   */
  public void addBlockTokmEventBuffer(byte[] data) {
    if (kmEventBufferThread == null) {
      // It waits for data for the rest of the session, so it must not keep the program alive.
      kmEventBufferThread = new KmEventBufferThread(this);
      kmEventBufferThread.setDaemon(true);
      kmEventBufferThread.start();
    }
    kmEventBufferThread.append(data);
  }

  public boolean isUseNativeASViewer() {
    return useNativeASViewer;
  }

  void appShareManager_statusChanged(ASStatusEvent e) {
    if (asManager.getState() == 1)
      cardPnl.setSelectedCard(CARD_APPSHARE);
    updateAllButtons();
    fireInvoke(new SystemEvent(this, "shareStatusChanged"));
  }

  public int getHwndFrame() {
    if (hwndFrame == 0)
      hwndFrame = findFrameHWND();
    return hwndFrame;
  }

  /**
   * The native handle of the frame, found by a title made unique for the lookup.
   */
  int findFrameHWND() {
    if (frame == null)
      return 0;
    String title = frame.getTitle();
    frame.setTitle(title + " - " + System.currentTimeMillis());
    int h = WinShell.nFindFrameWindow(frame.getTitle());
    frame.setTitle(title);
    return h;
  }

  //
  // Webtour
  //
  public void turnWebtour() {
    if (webtourStatus == ON)
      stopWebtour();
    else if (webtourStatus == OFF)
      serverConn.requestPresentBegin(WEBTOUR, browserPnl.getURL());
  }

  void stopWebtour() {
    webtour.stopGuide();
    lastWebtourURL = null;
    ieMoinitorThread = null;
    serverConn.requestPresentEnd(WEBTOUR);
  }

  /**
   * The browser reports its location on every poll of the IEMonitorThread; only a new page is
   * sent to the others.
   */
  public void setWebtourURL(String url) {
    if (url == null || url.equals(lastWebtourURL))
      return;
    lastWebtourURL = url;
    webtour.setURL(url);
  }

  void webtour_sendWebtourPacket(WebtourEvent e) {
    Packet p = new Packet(e.getPacket());
    p.type = PKT_WEBTOUR;
    p.dest = 0;
    serverConn.sendP2PData(p);
  }

  void webtour_urlChanged(WebtourEvent e) {
    browserPnl.setURL2(e.getUrl());
    cardPnl.setSelectedCard(CARD_BROWSER);
  }

  public void browse(String url) {
    browserPnl.setURL2(url);
    cardPnl.setSelectedCard(CARD_BROWSER);
  }

  public void goBack() {
    browserPnl.goBackward();
  }

  public void goForward() {
    browserPnl.goForward();
  }

  public void openFile() {
    browserPnl.openFile();
  }

  //
  // Whiteboard (role 7) and WB2/graph (role 9)
  //
  public void turnWhiteboard() {
    if (whiteboardStatus == ON)
      serverConn.requestPresentEnd(WHITEBOARD);
    else if (whiteboardStatus == OFF)
      serverConn.requestPresentBegin(WHITEBOARD, null);
  }

  void whiteboardPnl_sendWhiteboardPacket(WhiteboardEvent e) {
    byte[] bs = e.getPacket();
    if (bs == null)
      bs = Serializer.toByteArray(e.getObject());
    if (bs == null)
      return;
    Packet p = new Packet(bs);
    p.type = PKT_WHITEBOARD;
    p.dest = 0;
    serverConn.sendP2PData(p);
  }

  void whiteboardPnl_postWBPages(WhiteboardEvent e) {
    serverConn.setWBPages(e.getObject() != null ? e.getObject() : e.getPacket());
  }

  void whiteboardPnl_postWBIndex(WhiteboardEvent e) {
    serverConn.setWBIndex(e.getObject() != null ? e.getObject() : e.getPacket());
  }

  public void turnWB2() {
    if (wb2Status == ON)
      serverConn.requestPresentEnd(WB2);
    else if (wb2Status == OFF)
      serverConn.requestPresentBegin(WB2, null);
  }

  void wb2Pnl_sendWB2Packet(GraphEvent e) {
    Packet p = new Packet(e.getPacket());
    p.type = PKT_GRAPH;
    p.dest = 0;
    serverConn.sendP2PData(p);
  }

  /**
   * "Annotate": the visible part of the browser is captured as an image into the cache folder
   * and put on a new whiteboard page (once this user holds the whiteboard).
   */
  public void btnWeb2WB_actionPerformed() {
    Point pt = browserPnl.getViewerLocationOnScreen();
    Dimension d = browserPnl.getViewerSize();
    File dir = new File(WinShell.getAppConfDir(), "cache");
    dir.mkdirs();
    File f = new File(dir, "web" + System.currentTimeMillis() + ".bmp");
    NVideo.nSnapShot(pt.x, pt.y, d.width, d.height, f.getAbsolutePath());
    putOnWhiteboard(f, null);
  }

  /**
   * DocCenter "To Whiteboard": the slides of the selected library file ("x.ppti", a zip of the
   * "x-ppti" slide folder) go on the whiteboard; the file is fetched first if needed.
   */
  public void ppti2WB() {
    SharedFile sf = docCenterPnl.getSelectedFiles();
    if (sf == null)
      return;
    File f = getDownloadFile(sf.name);
    if (!f.exists()) {
      pendingWBFile = sf.name;
      getSharedFileFromServer(new FileInfo(sf.name, 0L, 2));
      return;
    }
    pptiToWhiteboard(f);
  }

  void pptiToWhiteboard(File f) {
    String path = f.getAbsolutePath();
    File dir = new File(path.substring(0, path.length() - 5) + "-ppti");
    try {
      if (!dir.isDirectory())
        ZipUtils.unzip2Dir(f, dir);
    }
    catch (Exception ex) {
      ex.printStackTrace();
      return;
    }
    putOnWhiteboard(null, dir);
  }

  void putOnWhiteboard(File image, File pptiFolder) {
    cardPnl.setSelectedCard(CARD_WHITEBOARD);
    if (whiteboardStatus == ON) {
      if (image != null)
        whiteboardPnl.insertImage(image);
      if (pptiFolder != null)
        whiteboardPnl.loadPPTI(pptiFolder);
    }
    else if (whiteboardStatus == OFF) {
      pendingWBImage = image;
      pendingWBFolder = pptiFolder;
      serverConn.requestPresentBegin(WHITEBOARD, null);
    }
    else {
      showMessage(Resource.getString("Another member is presenting now, please try later."));
    }
  }

  //
  // Slide show
  //
  /**
   * Presenter: pick a presentation, push it to everybody (command 3, kept in their pptcache) and
   * start the show once the push is done; or end the running show.
   */
  public void turnPPT() {
    if (pptStatus == ON) {
      pptPnl.endShow();
      return;
    }
    if (pptStatus != OFF)
      return;
    // Without PowerPoint only slide images (.ppti) can be shown.
    String path = _openFile(pptPnl.isPPTSupported() ? "*.ppt;*.pptx;*.ppti" : "*.ppti");
    if (path == null)
      return;
    startSlideShow(path);
  }

  void startSlideShow(String path) {
    pptPendingPath = path;
    pushFile(path, 3);
  }

  /**
   * DocCenter "To Slide Show": the selected shared file is shown as a slide show.
   */
  public void makeSlideShow() {
    SharedFile sf = docCenterPnl.getSelectedFiles();
    if (sf == null || pptStatus != OFF)
      return;
    File f = getDownloadFile(sf.name);
    if (!f.exists()) {
      showMessage(Resource.getString("Please download the file first."));
      getSharedFileFromServer(new FileInfo(sf.name, 0L, 2));
      return;
    }
    // Everybody has the file from the document center, so nothing is pushed.
    pptPendingPath = f.getAbsolutePath();
    serverConn.requestPresentBegin(PPT_SHOW, "shared://" + sf.name);
  }

  /**
   * 'H': the presenter's show started with the named file, received before in the pptcache.
   */
  void pptShowStarted(String name) {
    if (pptStatus == ON)
      return;
    // A pushed file is known by its name; a document-center file was set at the show's begin.
    String path = (String)hPPTFiles.get(name);
    if (path == null && pptPresenter != null)
      path = pptPnl.getPath();
    if (path == null)
      path = getDownloadFile(name).getAbsolutePath();
    pptPnl.setPath(path);
    pptPnl.setPresenting(false);
    if (pendingPPTFile == null)
      pptPnl.startShow();
    cardPnl.setSelectedCard(CARD_PPT);
  }

  public void updateSlideShowPosition(int t) {
    serverConn.updateSlideShowPosition(t);
  }

  public void pauseSlideShow() {
    pptPnl.pauseShow();
  }

  public void resumeSlideShow() {
    pptPnl.resumeShow();
  }

  public void endSlideShow() {
    if (pptStatus == ON)
      pptPnl.endShow();
  }

  //
  // Tabs
  //
  public void syncTab() {
    serverConn.syncTab(cardPnl.getSelectedCard());
  }

  void btnSyncTab6_actionPerformed(ActionEvent e) {
    syncTab();
  }

  public void setBtnSyncTab6Visible(boolean b) {
    btnSyncTab6.setVisible(b);
    pnlWBCtrl.validate();
  }

  /**
   * The native viewers (browser, shared screen, video, slides) lie above the Java cards: only the
   * one of the selected card stays in front.
   */
  void cardPnl_actionPerformed(ActionEvent e) {
    String card = e.getActionCommand();
    browserPnl.toFront(CARD_BROWSER.equals(card));
    appSharePnl.toFront(CARD_APPSHARE.equals(card));
    videoPnl.toFront(CARD_VIDEO.equals(card));
    pptPnl.toFront(CARD_PPT.equals(card));
    if (CARD_DOCCENTER.equals(card))
      docCenterPnl.updateFileList();
  }

  //
  // File push (role 3, FileSender -> relayed to all -> FileReceiver)
  //
  public void pushFile(String fileName, int pushType) {
    fileSender.setFile(fileName, pushType);
    if (pushStatus == ON) {
      fileSender.send();
    }
    else if (pushStatus == OFF) {
      pushPending = true;
      serverConn.requestPresentBegin(FILE_TRANSFER, new File(fileName).getName());
    }
    else {
      showMessage(Resource.getString("Another member is pushing a file now, please try later."));
    }
  }

  /**
   * "Push Local File": a local file is sent to everybody.
   */
  public void turnPush() {
    if (pushStatus == ON) {
      fileSender.cancelSending();
      serverConn.requestPresentEnd(FILE_TRANSFER);
      return;
    }
    String path = _openFile(null);
    if (path != null)
      pushFile(path, 1);
  }

  /**
   * "Open & Push Local File": the file is shown here and pushed to everybody.
   */
  public void openAndPushLocalFile() {
    String path = _openFile(null);
    if (path == null)
      return;
    browse(path);
    pushFile(path, 1);
  }

  /**
   * "Push Page": everybody's browser goes to the page shown here (a URL chat message).
   */
  public void turnPushPage() {
    String url = browserPnl.getURL();
    if (url == null || url.length() == 0)
      return;
    url = fileDownloader.translatePath(url);
    TextMessage msg = new TextMessage(thisUserInfo.getKey(), url, TextMessage.URL);
    chatPnl.appendMessage(msg);
    sendMessageToServer(msg);
  }

  void fileSender_sendFilePacket(FileSenderEvent e) {
    Packet p = e.getPacket();
    p.dest = 0;
    serverConn.sendP2PData(p);
  }

  void fileSender_fileSendStarted(FileSenderEvent e) {
    progressBar.setTotal(e.getInfo().len);
    progressBar.setPosition(0);
  }

  void fileSender_fileSendPosition(FileSenderEvent e) {
    progressBar.setPosition(e.getPosition());
  }

  void fileSender_fileSendCompleted(FileSenderEvent e) {
    resetProgressBar();
    serverConn.requestPresentEnd(FILE_TRANSFER);
    // A presentation pushed for the slide show: now the show itself.
    if (e.getInfo() != null && e.getInfo().command == 3 && pptPendingPath != null)
      serverConn.requestPresentBegin(PPT_SHOW, new File(pptPendingPath).getName());
  }

  void fileReceiver_fileReceiveStarted(FileReceiverEvent e) {
    progressBar.setTotal(e.getInfo().len);
    progressBar.setPosition(0);
  }

  void fileReceiver_fileReceivePosition(FileReceiverEvent e) {
    progressBar.setPosition(e.getPosition());
  }

  void fileReceiver_fileReceiveCompleted(FileReceiverEvent e) {
    resetProgressBar();
    FileInfo fi = e.getInfo();
    if (fi.command == 3) {
      // Presentations wait in the pptcache for the presenter's show ('H').
      hPPTFiles.put(fi.name, e.getPath());
      return;
    }
    String from = (pushPresenter != null) ? pushPresenter.getUsername() : "";
    PushAcceptDialog dlg = new PushAcceptDialog(frame, Resource.getProductName(), true);
    dlg.setMessage(from + " " + Resource.getString("sent you the file") + " " + fi.name + ". "
        + Resource.getString("Open it?"));
    PushAcceptDialog.moveWindowToCenter(dlg);
    dlg.show();
    if (dlg.getAction() == PushAcceptDialog.OPEN)
      browse(e.getPath());
    else if (dlg.getAction() == PushAcceptDialog.OPENNEW)
      WinShell.nOpenFile(e.getPath());
    else
      new File(e.getPath()).delete();
  }

  public void resetProgressBar() {
    progressBar.setPosition(0);
    progressBar.setTotal(0);
  }

  //
  // Document center (shared folder on the server: CS_FileList/GetFile/DeleteFile, FileDownloader,
  // FileUploader)
  //
  public void getSharedFileList() {
    serverConn.getSharedFileList();
  }

  public void getSharedFileFromServer(FileInfo sfi) {
    serverConn.getSharedFile(sfi);
  }

  public void deleteSharedFileFromServer(String fileName) {
    serverConn.deleteSharedFile(fileName);
  }

  public File getDownloadFile(String path) {
    return fileDownloader.getFile(path);
  }

  public void clearLocalFiles(Vector blackList) {
    fileDownloader.clearLocalFiles(blackList);
  }

  public void openSelectedFileInBrowser() {
    SharedFile sf = docCenterPnl.getSelectedFiles();
    if (sf == null)
      return;
    File f = getDownloadFile(sf.name);
    if (f.exists()) {
      browse(f.getAbsolutePath());
    }
    else {
      pendingOpenFile = sf.name;
      getSharedFileFromServer(new FileInfo(sf.name, 0L, 2));
    }
  }

  void fileDownloader_fileReceiveStarted(FileReceiverEvent e) {
    progressBar.setTotal(e.getInfo().len);
    progressBar.setPosition(0);
  }

  void fileDownloader_fileReceivePosition(FileReceiverEvent e) {
    progressBar.setPosition(e.getPosition());
  }

  void fileDownloader_fileReceiveCompleted(FileReceiverEvent e) {
    resetProgressBar();
    docCenterPnl.updateFileList();
    FileInfo fi = e.getInfo();
    if (pendingOpenFile != null && pendingOpenFile.equals(fi.name)) {
      pendingOpenFile = null;
      browse(e.getPath());
    }
    if (pendingWBFile != null && pendingWBFile.equals(fi.name)) {
      pendingWBFile = null;
      pptiToWhiteboard(new File(e.getPath()));
    }
    if (pendingPPTFile != null && pendingPPTFile.equals(fi.name)) {
      pendingPPTFile = null;
      if (pptStatus == OTHER)
        pptPnl.startShow();
    }
  }

  /**
   * Upload a local file to the document center (role 8; the packets go to the server).
   */
  public void turnUpload() {
    if (uploadStatus == ON) {
      fileUploader.cancelSending();
      serverConn.requestPresentEnd(FILE_UPLOAD);
      return;
    }
    if (uploadStatus != OFF)
      return;
    String path = _openFile(null);
    if (path != null)
      uploadFile(path);
  }

  void uploadFile(String path) {
    uploadPendingPath = path;
    serverConn.requestPresentBegin(FILE_UPLOAD, new File(path).getName());
  }

  /**
   * "Upload To Document Center" of the browser: the page shown is saved under the chosen name and
   * uploaded.
   */
  public void requestUploadFileFromWebToWB() {
    String url = browserPnl.getURL();
    if (url == null || url.length() == 0 || uploadStatus != OFF)
      return;
    String name = url.substring(url.lastIndexOf('/') + 1);
    int q = name.indexOf('?');
    if (q >= 0)
      name = name.substring(0, q);
    if (name.length() == 0)
      name = "index.html";
    UploadWebpageDialog dlg = new UploadWebpageDialog(frame, Resource.getString("Upload To Document Center"), true);
    dlg.setFileName(name);
    AWTUtils.moveWindowToCenter(dlg);
    dlg.show();
    if (dlg.getAction() != UploadWebpageDialog.OK)
      return;
    try {
      File dir = new File(WinShell.getAppConfDir(), "cache");
      dir.mkdirs();
      File f = new File(dir, dlg.getFileName());
      File src = new File(url);
      // A page already in the cache under that name goes up as it is (copying it onto itself would empty it).
      if (f.getCanonicalFile().equals(src.getCanonicalFile())) {
        uploadFile(f.getAbsolutePath());
        return;
      }
      InputStream is = src.exists() ? (InputStream)new java.io.FileInputStream(src) : new URL(url).openStream();
      OutputStream os = new FileOutputStream(f);
      byte[] buf = new byte[8192];
      int n;
      while ((n = is.read(buf)) > 0)
        os.write(buf, 0, n);
      is.close();
      os.close();
      uploadFile(f.getAbsolutePath());
    }
    catch (Exception ex) {
      ex.printStackTrace();
      showMessage(Resource.getString("The page could not be saved."));
    }
  }

  void fileUploader_sendFilePacket(FileSenderEvent e) {
    Packet p = e.getPacket();
    p.dest = SERVER_ID;
    serverConn.sendP2PData(p);
  }

  void fileUploader_fileSendStarted(FileSenderEvent e) {
    uploadBar.setTotal(e.getInfo().len);
    uploadBar.setPosition(0);
  }

  void fileUploader_fileSendPosition(FileSenderEvent e) {
    uploadBar.setPosition(e.getPosition());
  }

  void fileUploader_fileSendCompleted(FileSenderEvent e) {
    serverConn.requestPresentEnd(FILE_UPLOAD);
    serverConn.getSharedFileList();
  }

  public void resetUploadBar() {
    uploadBar.setPosition(0);
    uploadBar.setTotal(0);
  }

  public ProgressBar getUploadBar() {
    return uploadBar;
  }

  /**
   * FileDialog LOAD; filter is a file pattern such as "*.ssr" (null for any file). Returns the
   * chosen path, or null.
   */
  public String _openFile(String fID) {
    Frame f = (frame != null) ? frame : new Frame();
    FileDialog dlg = new FileDialog(f, Resource.getString("Open File"), FileDialog.LOAD);
    if (fID != null)
      dlg.setFile(fID);
    dlg.show();
    String file = dlg.getFile();
    String dir = dlg.getDirectory();
    if (file == null || dir == null)
      return null;
    return new File(dir, file).getAbsolutePath();
  }

  //
  // Recording and replay
  //
  public Recording getRecordingHandler() {
    return recording;
  }

  public void startRecording() {
    recording.startRecordConference();
  }

  public void stopRecording() {
    recording.stopRecordConference();
  }

  public boolean isRecording() {
    return recording.isRecording();
  }

  public void startPolling() {
    buttonPnl.startPolling();
  }

  public void viewPollingResults() {
    buttonPnl.viewPollingResults();
  }

  public void startReplayConference(String path) {
    recording.startReplayConference(path);
  }

  public void startReplayConference() {
    recording.startReplayConference();
  }

  //
  // Conference switching
  //
  /**
   * Chairman: move everybody to another conference; others: go there alone.
   */
  public void switchConference() {
    SwitchConferenceDlg dlg = new SwitchConferenceDlg(frame, Resource.getString("Switch Conference"), true);
    dlg.setConference(conferenceName);
    AWTUtils.moveWindowToCenter(dlg);
    dlg.show();
    if (dlg.getAction() != SwitchConferenceDlg.OK)
      return;
    // The chairman's request moves the others (SC_SWConf); the chairman goes along.
    if (bChairman)
      serverConn.switchConference(dlg.getConference(), dlg.getPassword(), thisUserInfo);
    switchConference(dlg.getConference(), dlg.getPassword());
  }

  /**
   * Sends a meeting invitation by e-mail (Outlook) with the details of this conference.
   */
  public void sendMeetingInvitation() {
    String details = Resource.getString("Conference") + ": " + conferenceName + "\r\n"
        + Resource.getString("Server") + ": " + serverName + "\r\n"
        + Resource.getString("Invited by") + ": " + userName;
    new Outlook().nCreateInvitation(details);
  }

  //
  // Plug-ins (wpapi.PluginManager; the plug-ins talk through the connector as their
  // CommunicationManager)
  //
  void pluginsReceived(Vector v) {
    stPluginManager.setPlugins(v);
    Plugin home = stPluginManager.getHomePlugin();
    if (home != null && !"default".equalsIgnoreCase(homePluginStyle))
      launchPlugin(home, home.getParameters());
  }

  public Vector getPlugins() {
    return stPluginManager.getClientPlugins();
  }

  public void launchPlugin(Plugin plugin, String memberName) {
    WPPanel.setCommunicationManager(serverConn);
    WPPanel.setPluginManager(this);
    WPPanel wpp = stPluginManager.loadPlugin(serverName, plugin.getFileName(), plugin.getFullClass());
    if (wpp == null)
      return;
    try {
      if (stPluginManager.isPluginLoaded(wpp))
        return;
      wpp.setStyle(homePluginStyle);
      stPluginManager.configurePlugin(wpp, memberName);
    }
    catch (Exception ex) {
      ex.printStackTrace();
      return;
    }
    String name = plugin.getName();
    switch (wpp.getVisibleStatus()) {
      case WPPanel.VS_NEWWINDOW:
        PluginFrame pf = new PluginFrame();
        pf.setTitle(name + " - " + Resource.getProductName());
        pf.setIconImage(Resource.getFrameImage(pf));
        pf.setLayout(new BorderLayout());
        pf.add(wpp, BorderLayout.CENTER);
        pf.addWindowListener(new PluginFrameCloseListener(this));
        hPluginFrames.put(pf, wpp);
        pf.setSize(640, 480);
        AWTUtils.moveWindowToCenter(pf);
        pf.show();
        break;
      case WPPanel.VS_CARD:
        PluginWrapper wrapper = new PluginWrapper();
        wrapper.setWpp(wpp);
        wrapper.addPluginWrapperListener(new PluginWrapperListener() {
          public void pluginClosing(PluginWrapperEvent e) {
            pluginWrapper_pluginClosing(e);
          }
          public void pluginToFullScreen(PluginWrapperEvent e) {
            pluginWrapper_pluginToFullScreen(e);
          }
        });
        hPluginWrappers.put(wrapper, wpp);
        wrapper.setName("plugin:" + name);
        JarImage img = new JarImage();
        img.setPath(wpp.getProgramIconPath());
        cardPnl.insertCardAt(0, wrapper, "plugin:" + name, name, name, img);
        cardPnl.setSelectedCard("plugin:" + name);
        break;
    }
    wpp.start();
    wpp.memberListReceived((Hashtable)hMembers.clone());
  }

  void pluginFrame_windowClosing(WindowEvent e) {
    PluginFrame pf = (PluginFrame)e.getWindow();
    WPPanel wpp = (WPPanel)hPluginFrames.remove(pf);
    if (wpp != null) {
      wpp.close();
      stPluginManager.removeLoadedPlugin(wpp);
    }
    pf.dispose();
    // A plug-in may have taken the browser; it goes back to its card.
    browserPnl.setNonPluginLayout();
  }

  void pluginWrapper_pluginClosing(PluginWrapperEvent e) {
    PluginWrapper wrapper = (PluginWrapper)e.getSource();
    WPPanel wpp = (WPPanel)hPluginWrappers.remove(wrapper);
    if (wpp == null)
      return;
    wpp.close();
    stPluginManager.removeLoadedPlugin(wpp);
    cardPnl.removeCard(wrapper.getName());
    browserPnl.setNonPluginLayout();
    cardPnl.setSelectedCard(CARD_BROWSER);
  }

  /**
   * The plug-in leaves its card for a window of the screen's size.
   */
  void pluginWrapper_pluginToFullScreen(PluginWrapperEvent e) {
    PluginWrapper wrapper = (PluginWrapper)e.getSource();
    WPPanel wpp = (WPPanel)hPluginWrappers.remove(wrapper);
    if (wpp == null)
      return;
    cardPnl.removeCard(wrapper.getName());
    PluginFrame pf = new PluginFrame();
    pf.setTitle(wpp.getProgramName() + " - " + Resource.getProductName());
    pf.setIconImage(Resource.getFrameImage(pf));
    pf.setLayout(new BorderLayout());
    pf.add(wpp, BorderLayout.CENTER);
    pf.addWindowListener(new PluginFrameCloseListener(this));
    hPluginFrames.put(pf, wpp);
    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    pf.setBounds(0, 0, d.width, d.height);
    pf.show();
    cardPnl.setSelectedCard(CARD_BROWSER);
  }

  public Component getBrowser() {
    return browserPnl.getIEViwer();
  }

  public void setBrowserURL(String url) {
    browse(url);
  }

  /**
   * Starts another client of this program on this server, with the client's parameters (style,
   * conference, conferenceSID, username, moderator, moderatorSID, language); this client stays in
   * its conference. The switchboard plug-in opens a room this way.
   */
  public void launchClient(String style, String conf, String confSID, String user,
                           String moderator, String moderatorSID, String language) {
    String[] cmd = {System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
        "-cp", System.getProperty("java.class.path"),
        "-Djava.library.path=" + System.getProperty("java.library.path"),
        "-DconfServer=" + serverName, "-Dcsprotocol=" + csProtocol, "-Dstyle=" + style,
        "-Dconference=" + conf, "-DconferenceSID=" + confSID, "-Dusername=" + user,
        "-Dmoderator=" + moderator, "-DmoderatorSID=" + moderatorSID, "-Dlanguage=" + language,
        "com.ixberel.wp.full.Main"};
    try {
      new ProcessBuilder(cmd).inheritIO().start();
    }
    catch (java.io.IOException ex) {
      ex.printStackTrace();
    }
  }

  //
  // System events (to WCWPApplet, WCWPFrame and the other SystemListeners)
  //
  public synchronized void addSystemListener(SystemListener l) {
    Vector v = systemListeners == null ? new Vector(2) : (Vector)systemListeners.clone();
    if (!v.contains(l)) {
      v.addElement(l);
      systemListeners = v;
    }
  }

  public synchronized void removeSystemListener(SystemListener l) {
    if (systemListeners != null && systemListeners.contains(l)) {
      Vector v = (Vector)systemListeners.clone();
      v.removeElement(l);
      systemListeners = v;
    }
  }

  public void fireInvoke(SystemEvent evt) {
    if (systemListeners != null) {
      Vector listeners = systemListeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++)
        ((SystemListener)listeners.elementAt(i)).invoke(evt);
    }
  }

  void aboutBtn1_actionPerformed(ActionEvent e) {
    fireInvoke(new SystemEvent(this, "about"));
  }

  public void requestDisplayAboutBtn1() {
    aboutBtn1.setVisible(!GlobalSettings.rebranding);
    pnlStatus.validate();
  }

  //
  // Options, alerts, the floating bar of the minimised frame
  //
  public boolean isAlertForNewMember() {
    return alertForNewMember;
  }

  public boolean isAlertForNewMessage() {
    return alertForNewMessage;
  }

  public void toggleAlertForNewMember() {
    boolean old = alertForNewMember;
    alertForNewMember = !old;
    firePropertyChange("alarmForNewMember", old, alertForNewMember);
  }

  public void toggleAlertForNewMessage() {
    boolean old = alertForNewMessage;
    alertForNewMessage = !old;
    firePropertyChange("alarmForNewMessage", old, alertForNewMessage);
  }

  /**
   * The panel's own bound options are kept in the application properties.
   */
  void this_propertyChange(PropertyChangeEvent e) {
    String name = e.getPropertyName();
    if ("alarmForNewMember".equals(name)) {
      AppProperties.setProperty("alertForNewMember", String.valueOf(e.getNewValue()));
      AppProperties.save();
    }
    else if ("alarmForNewMessage".equals(name)) {
      AppProperties.setProperty("alertForNewMessage", String.valueOf(e.getNewValue()));
      AppProperties.save();
    }
  }

  /**
   * New member or message: flash the frame in the task bar and beep.
   */
  void alert() {
    Toolkit.getDefaultToolkit().beep();
    if (frame != null && !frame.isFocused())
      WinShell.flashWindow(getHwndFrame(), true);
  }

  public void showPerformanceOptions() {
    OptionsDialog dlg = new OptionsDialog(frame, Resource.getString("Performance Options"), true);
    dlg.setAudioBuffer(audioBufferLevel);
    dlg.setShareSpeedMax(512);
    dlg.setShareSpeed(shareSpeed);
    AWTUtils.moveWindowToCenter(dlg);
    dlg.show();
    if (dlg.getAction() != OptionsDialog.OK)
      return;
    requestSetAudioBufferLevel(dlg.getAudioBuffer());
    shareSpeed = dlg.getShareSpeed();
    asManager.asp.setSpeed(shareSpeed);
  }

  void frame_windowIconified(WindowEvent e) {
    if (!meetingStarted || replay)
      return;
    if (floatFrame == null) {
      floatFrame = new FloatFrame();
      floatFrame.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent ev) {
          floatFrame_actionPerformed(ev);
        }
      });
    }
    floatFrame.setAudioEnabled(bChairman || ACLUtils.getAudioAction(capabilities) == ACLUtils.GRANT);
    floatFrame.setAudioSelected(mAudioStatus == ON || multiAudioSending);
    floatFrame.setPresenting(screenStatus == ON || mAudioStatus == ON);
    floatFrame.setHandRaised(MStateUtils.isHandRaised(userState));
    floatFrame.show();
    floatFrame.start();
  }

  void frame_windowDeiconified(WindowEvent e) {
    if (floatFrame != null)
      floatFrame.setVisible(false);
  }

  /**
   * FloatFrame ids: 1/2 audio on/off, 3/4 message panel on/off, 5/6 raise hand on/off.
   */
  void floatFrame_actionPerformed(ActionEvent e) {
    switch (e.getID()) {
      case 1:
        // The audio of the conference's mode: everybody talks in a CONFERENCING conference.
        if ("CONFERENCING".equals(conferenceType)) {
          if (!multiAudioSending)
            sendMultiAudio();
        }
        else if (mAudioStatus == OFF) {
          turnMAudio();
        }
        break;
      case 2:
        if (multiAudioSending)
          sendMultiAudio();
        turnMAudioOff();
        break;
      case 3:
        if (frame != null)
          frame.setState(Frame.NORMAL);
        startChat();
        break;
      case 4:
        if (frame != null)
          frame.setState(Frame.ICONIFIED);
        break;
      case 5:
        if (!MStateUtils.isHandRaised(userState))
          turnRaiseHand();
        break;
      case 6:
        if (MStateUtils.isHandRaised(userState))
          turnRaiseHand();
        break;
    }
  }

  //
  // IMeetingController: state and shared images
  //
  public boolean isMeetingStarted() {
    return meetingStarted;
  }

  public JFrame getFrame() {
    return (frame instanceof JFrame) ? (JFrame)frame : null;
  }

  public UserInfo getThisUserInfo() {
    return thisUserInfo;
  }

  public GroupServerConnector getServerConnection() {
    return serverConn;
  }

  public String getUsername() {
    return userName;
  }

  public JarImage getImgFloat() { return imgFloat; }
  public JarImage getImgEmbed() { return imgEmbed; }
  public JarImage getImgProp() { return imgProp; }
  public JarImage getImgNewQ() { return imgNewQ; }
  public JarImage getImgSave() { return imgSave; }
  public JarImage getImgSend() { return imgSend; }
  public JarImage getImgFileFlag() { return imgFileFlag; }
  public JarImage getImgOpenFile() { return imgOpenFile; }
  public JarImage getImgTo() { return imgTo; }
  public JarImage getImgUpload() { return imgUpload; }
  public JarImage getImgBack() { return imgBack; }
  public JarImage getImgForward() { return imgForward; }
  public JarImage getImgRefresh() { return imgRefresh; }
  public JarImage getImgStop() { return imgStop; }
  public JarImage getImgToFullScreen() { return imgToFullScreen; }
  public JarImage getImgSyncTab() { return imgSyncTab; }
  public JarImage getImgPPT() { return imgPPT; }
  public JarImage getImgWhiteboard() { return imgWhiteboard; }
  public JarImage getImgRecord() { return imgRecord; }
  public JarImage getImgPushPage() { return imgPushPage; }
  public JarImage getImgControl() { return imgControl; }
  public JarImage getImgPush() { return imgPush; }
  public JarImage getImgHelp() { return imgHelp; }
  public JarImage getImgArrow() { return imgArrow; }
  public JarImage getImgArrow2() { return imgArrow2; }
  public JarImage getImgPolling() { return imgPolling; }
  public JarImage getImgWB2() { return imgWB2; }
  public JarImage getImgPPTNext() { return imgPPTNext; }
  public JarImage getImgPPTPrevious() { return imgPPTPrevious; }
  public JarImage getImgPPTErase() { return imgPPTErase; }
  public JarImage getImgPPTLast() { return imgPPTLast; }
  public JarImage getImgPPTFirst() { return imgPPTFirst; }
  public JarImage getImgRaiseHand() { return imgRaiseHand; }
  public JarImage getImgWebtour() { return imgWebtour; }
  public JarImage getImgSendVideo() { return imgSendVideo; }
  public JarImage getImgSendAudio() { return imgSendAudio; }
  public JarImage getImgShare() { return imgShare; }
  public JarImage getImgFrame() { return imgFrame; }

  //
  // Helpers
  //
  void showMessage(String msg) {
    MsgDlg dlg = new MsgDlg(frame != null ? frame : new Frame(), Resource.getProductName(), true, msg);
    AWTUtils.moveWindowToCenter(dlg);
    dlg.show();
  }
}
