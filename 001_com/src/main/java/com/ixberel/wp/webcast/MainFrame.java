package com.ixberel.wp.webcast;

import com.ixberel.jni.ui.WinShell;

import java.awt.Font;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Vector;

public final class MainFrame extends Frame implements com.ixberel.wp.core.AppEventListener, PropertyChangeListener
{
  private MenuBar menuBar = new MenuBar();

  private MenuItem turnOffMessageAlertItem = new MainFrameMenuItem (this, com.ixberel.wp.util.Messages.get("Turn Off New Message Alert"));

  private Menu fileMenu = new MainFrameMenu(this, com.ixberel.wp.util.Messages.get("File"));

  private MenuItem goForwardItem = new MainFrameMenuItem(this, com.ixberel.wp.util.Messages.get("Go Forward"));

  private Menu optionsMenu = new MainFrameMenu(this, com.ixberel.wp.util.Messages.get("Options"));
  private MenuItem turnOffMemberAlertItem = new MainFrameMenuItem (this, com.ixberel.wp.util.Messages.get("Turn Off New Member Alert"));

  private MenuItem goBackItem = new MainFrameMenuItem(this, com.ixberel.wp.util.Messages.get("Go Back"));

  private MenuItem logoutItem = new MainFrameMenuItem(this, com.ixberel.wp.util.Messages.get("Logout"));

  private Menu helpMenu = new MainFrameMenu(this, com.ixberel.wp.util.Messages.get("Help"));

  private MenuItem aboutItem = new MainFrameMenuItem(this, com.ixberel.wp.util.Messages.get("About ..."));

  private MenuItem separatorItem0 = new MainFrameMenuItem (this, "-");

  private MenuItem userGuideItem = new MainFrameMenuItem (this, com.ixberel.wp.util.Messages.get("User Guide ..."));

  private Menu presentationMenu = new Menu();

  private MenuItem shareDesktopItem = new MenuItem();

  private MenuItem openFileItem = new MenuItem();

  private transient Vector listeners;
  ConferencePanel conference = new ConferencePanel();
  Font font = new Font("SansSerif", Font.PLAIN, 11);

  private MenuItem speakItem = new MenuItem();
  private MenuItem separatorItem1 = new MenuItem();
  private MenuItem audioPropertiesItem = new MenuItem();
  private MenuItem separatorItem2 = new MenuItem();
  private MenuItem separatorItem3 = new MenuItem();
  private MenuItem toggleDesktopSharingItem = new MenuItem();
  private MenuItem toggleAudioItem = new MenuItem();
  Menu favoritesMenu = new FavoritesMenu (this);
  private MenuItem addToFavoritesItem = new MenuItem();
  private MenuItem separatorItem4 = new MenuItem();
  private MenuItem separatorItem5 = new MenuItem();
  private FileOpenListener fileOpenListener = new FileOpenListener (this);
  MenuItem refreshItem = new MenuItem();
  MenuItem separatorItem6 = new MenuItem();
  private MenuItem pushLocalFileItem = new MenuItem();
  private MenuItem pushPageItem = new MenuItem();
  private MenuItem openPushLocalFileItem = new MenuItem();
  private Menu moderatorMenu = new Menu();
  private MenuItem kickOutUserItem = new MenuItem();
  private MenuItem authenticateItem = new MenuItem();
  private MenuItem clearMessagePanelItem = new MenuItem();
  private MenuItem selectAudioInputItem = new MenuItem();
  private MenuItem performanceOptionsItem = new MenuItem();
  private MenuItem changeCapabilitiesItem = new MenuItem();
  private MenuItem saveTextMessagesItem = new MenuItem();
  private MenuItem separatorItem7 = new MenuItem();
  private MenuItem adjustPerformanceItem = new MenuItem();
  private MenuItem alwaysOnTopItem = new MenuItem();
  private MenuItem recordConferenceItem = new MenuItem();
  private MenuItem pauseSlideShowItem = new MenuItem();
  private MenuItem resumeSlideShowItem = new MenuItem();
  private MenuItem endSlideShowItem = new MenuItem();
  private MenuItem separatorItem8 = new MenuItem();
  private MenuItem startPollingItem = new MenuItem();
  private MenuItem viewPollingResultsItem = new MenuItem ();
  private MenuItem stopPresentationItem = new MenuItem();
  private MenuItem fullScreenItem = new MenuItem();
  private MenuItem clearQaPanelItem = new MenuItem();
  private MenuItem adjustNetworkCameraItem = new MenuItem();
  private MenuItem systemInfoItem = new MenuItem();
  private MenuItem videoPropertiesItem = new MenuItem();
  private MenuItem openTvBroadcastItem = new MenuItem();
  private MenuItem openTvRemoteItem = new MenuItem();

  /**
   * initUi failures are printed, and the frame is still constructed, possibly with a partial menu.
   */
  public MainFrame () {
    super ();
    try {
      initUi ();
    }catch(Exception e) {
      e.printStackTrace();
    }
  }

  private void initUi () throws Exception {
    setIconImage (com.ixberel.wp.resource.ImageLoader.load (this, "/com/ixberel/wp/wvfo/images/frame.gif"));
    setBackground (com.ixberel.wp.util.Colors.background);
    addWindowListener (new MainFrameWindowListener (this));
    setTitle ("Welcome to Nimbus Talk");
    userGuideItem.addActionListener (new UserGuideItemListener (this));
    menuBar.setHelpMenu (helpMenu);
    logoutItem.addActionListener (new LogoutItemListener (this));
    goForwardItem.addActionListener (new GoForwardItemListener (this));
    goBackItem.addActionListener (new GoBackItemListener (this));
    turnOffMessageAlertItem.addActionListener (new MessageAlertItemListener (this));
    turnOffMemberAlertItem.addActionListener (new MemberAlertItemListener (this));
    aboutItem.addActionListener (new AboutItemListener (this));
    videoPropertiesItem.setLabel (com.ixberel.wp.util.Messages.get ("Video Properties"));
    videoPropertiesItem.addActionListener (new VideoPropertiesItemListener (this));
    fileMenu.setLabel (com.ixberel.wp.util.Messages.get ("File"));
    // The key codes match the initial of each menu label: F, P, A, O and H.
    fileMenu.setShortcut (new MenuShortcut (70));
    fileMenu.setActionCommand (com.ixberel.wp.util.Messages.get ("File"));
    logoutItem.setLabel (com.ixberel.wp.util.Messages.get ("Exit"));
    presentationMenu.setLabel (com.ixberel.wp.util.Messages.get ("Presentation"));
    presentationMenu.setShortcut (new MenuShortcut (80));
    shareDesktopItem.setLabel (com.ixberel.wp.util.Messages.get ("Share My Desktop"));
    shareDesktopItem.setActionCommand (com.ixberel.wp.util.Messages.get ("Share My Desktop"));
    shareDesktopItem.addActionListener (new ShareDesktopItemListener (this));
    openFileItem.setLabel (com.ixberel.wp.util.Messages.get ("Open File ..."));
    openFileItem.addActionListener (new OpenFileItemListener (this));
    goBackItem.setLabel (com.ixberel.wp.util.Messages.get ("View Previous File"));
    goForwardItem.setLabel (com.ixberel.wp.util.Messages.get ("View Next File"));
    speakItem.setLabel (com.ixberel.wp.util.Messages.get ("Speak"));
    speakItem.addActionListener (new SpeakItemListener (this));
    separatorItem1.setLabel ("-");
    audioPropertiesItem.setLabel (com.ixberel.wp.util.Messages.get ("Audio Properties"));
    audioPropertiesItem.addActionListener (new AudioPropertiesItemListener (this));
    separatorItem2.setLabel ("-");
    toggleDesktopSharingItem.setLabel (com.ixberel.wp.util.Messages.get ("Disable Desktop Sharing"));
    toggleDesktopSharingItem.addActionListener (new DesktopSharingToggleListener (this));
    toggleAudioItem.setLabel (com.ixberel.wp.util.Messages.get ("Disable Audio Conferencing"));
    toggleAudioItem.addActionListener (new AudioConferencingToggleListener (this));
    favoritesMenu.setLabel (com.ixberel.wp.util.Messages.get ("Favorites"));
    favoritesMenu.setShortcut (new MenuShortcut (65));
    favoritesMenu.addActionListener (new FavoritesMenuListener (this));
    optionsMenu.setShortcut (new MenuShortcut (79));
    helpMenu.setShortcut (new MenuShortcut (72));
    addToFavoritesItem.setLabel (com.ixberel.wp.util.Messages.get ("Add to Favorites"));
    separatorItem4.setLabel ("-");
    separatorItem5.setLabel ("-");
    separatorItem3.setLabel ("-");
    refreshItem.setLabel (com.ixberel.wp.util.Messages.get ("Refresh"));
    refreshItem.addActionListener (new RefreshItemListener (this));
    separatorItem6.setLabel ("-");
    pushLocalFileItem.setLabel (com.ixberel.wp.util.Messages.get ("Push Local File ..."));
    pushLocalFileItem.addActionListener (new PushLocalFileItemListener (this));
    pushPageItem.setLabel (com.ixberel.wp.util.Messages.get ("Push Page"));
    pushPageItem.addActionListener (new PushPageItemListener (this));
    openPushLocalFileItem.setLabel (com.ixberel.wp.util.Messages.get ("Open & Push Local File ..."));
    openPushLocalFileItem.addActionListener (new OpenPushLocalFileItemListener (this));
    moderatorMenu.setLabel (com.ixberel.wp.util.Messages.get ("Moderator"));
    moderatorMenu.setActionCommand ("Management");
    kickOutUserItem.setLabel (com.ixberel.wp.util.Messages.get ("Kick Out User"));
    // Moderator items start disabled until a "become chairman" event arrives.
    kickOutUserItem.setEnabled (false);
    kickOutUserItem.addActionListener (new KickOutUserItemListener (this));
    authenticateItem.setLabel (com.ixberel.wp.util.Messages.get ("Authenticate"));
    authenticateItem.addActionListener (new AuthenticateItemListener (this));
    clearMessagePanelItem.setLabel (com.ixberel.wp.util.Messages.get ("Clear Message Panel"));
    clearMessagePanelItem.setEnabled (false);
    clearMessagePanelItem.addActionListener (new ClearMessagePanelItemListener (this));
    selectAudioInputItem.setLabel (com.ixberel.wp.util.Messages.get ("Select Audio Input Device"));
    selectAudioInputItem.addActionListener (new SelectAudioInputItemListener (this));
    performanceOptionsItem.setLabel (com.ixberel.wp.util.Messages.get ("Performance Options"));
    performanceOptionsItem.addActionListener (new PerformanceOptionsItemListener (this));
    changeCapabilitiesItem.setLabel (com.ixberel.wp.util.Messages.get ("Change User's Capabilities"));
    changeCapabilitiesItem.setEnabled (false);
    changeCapabilitiesItem.setActionCommand ("Modify Capbilities to User");
    changeCapabilitiesItem.addActionListener (new ChangeCapabilitiesItemListener (this));
    saveTextMessagesItem.setLabel (com.ixberel.wp.util.Messages.get ("Save Text Messages As ..."));
    saveTextMessagesItem.addActionListener (new SaveTextMessagesItemListener (this));
    separatorItem7.setLabel ("-");
    adjustPerformanceItem.setLabel (com.ixberel.wp.util.Messages.get ("Adjust Conference's Performance"));
    adjustPerformanceItem.setEnabled (false);
    adjustPerformanceItem.addActionListener (new AdjustPerformanceItemListener (this));
    alwaysOnTopItem.setLabel (com.ixberel.wp.util.Messages.get ("Enable Always on Top Context Menu"));
    alwaysOnTopItem.addActionListener (new AlwaysOnTopItemListener (this));
    recordConferenceItem.setLabel (com.ixberel.wp.util.Messages.get ("Record Conference Process"));
    recordConferenceItem.setEnabled (false);
    recordConferenceItem.addActionListener (new RecordConferenceItemListener (this));
    pauseSlideShowItem.setLabel (com.ixberel.wp.util.Messages.get ("Pause Slide Show"));
    pauseSlideShowItem.addActionListener (new PauseSlideShowItemListener (this));
    resumeSlideShowItem.setLabel (com.ixberel.wp.util.Messages.get ("Resume Slide Show"));
    resumeSlideShowItem.addActionListener (new ResumeSlideShowItemListener (this));
    endSlideShowItem.setLabel (com.ixberel.wp.util.Messages.get ("End Slide Show"));
    endSlideShowItem.addActionListener (new EndSlideShowItemListener (this));
    separatorItem8.setLabel ("-");
    startPollingItem.setLabel (com.ixberel.wp.util.Messages.get ("Start Polling"));
    startPollingItem.setEnabled (false);
    startPollingItem.addActionListener (new StartPollingItemListener (this));
    viewPollingResultsItem.setLabel (com.ixberel.wp.util.Messages.get ("View Polling Results"));
    viewPollingResultsItem.addActionListener (new ViewPollingResultsItemListener (this));
    viewPollingResultsItem.setLabel (com.ixberel.wp.util.Messages.get ("View Polling Results"));
    viewPollingResultsItem.setEnabled (false);
    stopPresentationItem.setLabel (com.ixberel.wp.util.Messages.get ("Stop Presentation Activities"));
    stopPresentationItem.setEnabled (false);
    stopPresentationItem.addActionListener (new StopPresentationItemListener (this));
    fullScreenItem.setLabel (com.ixberel.wp.util.Messages.get ("Show Shared Screen in Full Screen"));
    fullScreenItem.addActionListener (new FullScreenItemListener (this));
    // This frame listens to its own panel, so panel events drive the menu updates in handleEvent.
    conference.addAppEventListener (this);
    conference.addPropertyChangeListener (this);
    clearQaPanelItem.setEnabled (false);
    clearQaPanelItem.setLabel (com.ixberel.wp.util.Messages.get ("Clear Q&A Panel"));
    clearQaPanelItem.addActionListener (new ClearQaPanelItemListener (this));
    adjustNetworkCameraItem.setLabel (com.ixberel.wp.util.Messages.get ("Adjust Network Camera"));
    adjustNetworkCameraItem.addActionListener (new NetworkCameraItemListener (this));
    systemInfoItem.setLabel (com.ixberel.wp.util.Messages.get ("System Information"));
    systemInfoItem.addActionListener (new SystemInfoItemListener (this));
    openTvBroadcastItem.setLabel (com.ixberel.wp.util.Messages.get ("Open TV Broadcast Station"));
    openTvBroadcastItem.addActionListener (new TvBroadcastItemListener (this));
    openTvRemoteItem.setLabel (com.ixberel.wp.util.Messages.get ("Open TV Remote Control"));
    openTvRemoteItem.addActionListener (new TvRemoteItemListener (this));
    menuBar.add (fileMenu);
    menuBar.add (presentationMenu);
    menuBar.add (favoritesMenu);
    menuBar.add (optionsMenu);
    menuBar.add (moderatorMenu);
    menuBar.add (helpMenu);
    fileMenu.add (openFileItem);
    fileMenu.add (goBackItem);
    fileMenu.add (goForwardItem);
    fileMenu.add (separatorItem7);
    fileMenu.add (saveTextMessagesItem);
    fileMenu.add (separatorItem5);
    fileMenu.add (logoutItem);
    optionsMenu.add (turnOffMessageAlertItem);
    optionsMenu.add (turnOffMemberAlertItem);
    optionsMenu.add (separatorItem1);
    optionsMenu.add (audioPropertiesItem);
    optionsMenu.add (selectAudioInputItem);
    // Video support is read once at construction, so the item is never added later even if support
    // changes.
    if (conference.videoSupported)
      optionsMenu.add (videoPropertiesItem);
    optionsMenu.add (adjustNetworkCameraItem);
    optionsMenu.add (performanceOptionsItem);
    optionsMenu.addSeparator ();
    optionsMenu.add (alwaysOnTopItem);
    optionsMenu.addSeparator ();
    optionsMenu.add (systemInfoItem);
    helpMenu.add (aboutItem);
    helpMenu.add (separatorItem0);
    helpMenu.add (userGuideItem);
    presentationMenu.add (pushPageItem);
    presentationMenu.add (pushLocalFileItem);
    presentationMenu.add (openPushLocalFileItem);
    presentationMenu.addSeparator ();
    presentationMenu.add (shareDesktopItem);
    presentationMenu.add (separatorItem2);
    presentationMenu.add (toggleDesktopSharingItem);
    presentationMenu.add (toggleAudioItem);
    presentationMenu.add (fullScreenItem);
    presentationMenu.add (separatorItem3);
    favoritesMenu.add (refreshItem);
    favoritesMenu.add (separatorItem6);
    moderatorMenu.add (authenticateItem);
    moderatorMenu.addSeparator ();
    moderatorMenu.add (stopPresentationItem);
    moderatorMenu.add (clearQaPanelItem);
    moderatorMenu.add (clearMessagePanelItem);
    moderatorMenu.add (changeCapabilitiesItem);
    moderatorMenu.add (kickOutUserItem);
    moderatorMenu.add (adjustPerformanceItem);
    moderatorMenu.add (separatorItem8);
    moderatorMenu.add (recordConferenceItem);
    moderatorMenu.addSeparator ();
    moderatorMenu.add (startPollingItem);
    moderatorMenu.add (viewPollingResultsItem);
    moderatorMenu.add (viewPollingResultsItem);
    add (conference, "Center");
  }

  /**
   * The panel needs its owning frame before it starts.
   */
  public final void startConference () {
    conference.setFrame (this);
    conference.start ();
  }

  /**
   * A failure to launch the helper command is ignored, so shutdown never throws from here.
   */
  public final void shutDown () {
    conference.stop ();
    try{
      Runtime.getRuntime().exec("PowerMenu.exe -close");
    }catch(Exception e) {
    }
  }

  final void postLogout () {
    fireEvent (new com.ixberel.wp.core.AppEvent (this, "logout"));
  }

  final void shareDesktop () {
    conference.shareDesktop ();
  }

  final void goForward () {
    conference.goForward();
  }

  final void goBack () {
    conference.goBack ();
  }

  final void openFile () {
    conference.openFile ();
  }

  final void toggleSpeaking () {
    conference.toggleSpeaking ();
  }

  final void toggleAlertForNewMessage () {
    conference.toggleAlertForNewMessage ();
  }

  final void toggleAlertForNewMember () {
    conference.toggleAlertForNewMember ();
  }

  final void postAbout () {
    fireEvent (new com.ixberel.wp.core.AppEvent (this, "about"));
  }

  final void showAudioProperties () {
    conference.showAudioProperties();
  }

  public final ConferencePanel getConference () {
    return conference;
  }

  /**
   * History items are always enabled here, whatever the actual history state.
   */
  private void enableHistoryItems () {
    goForwardItem.enable (true);
    goBackItem.enable (true);
  }

  /**
   * Each label offers the opposite of the current setting: while alerts are on, it reads "Do Not
   * Alert ...".
   */
  private void updateAlertLabels () {
    if (!conference.isAlertForNewMember ())
      turnOffMemberAlertItem.setLabel (com.ixberel.wp.util.Messages.get ("Alert When New Members Join"));
    else
      turnOffMemberAlertItem.setLabel (com.ixberel.wp.util.Messages.get ("Do Not Alert When New Members Join"));
    if (!conference.isAlertForNewMessage())
      turnOffMessageAlertItem.setLabel (com.ixberel.wp.util.Messages.get ("Alert When New Messages Received"));
    else
      turnOffMessageAlertItem.setLabel (com.ixberel.wp.util.Messages.get ("Do Not Alert When New Messages Received"));
  }

  /**
   * Copy-on-write registration: a fresh Vector is built and swapped in, so fireEvent can walk its
   * snapshot without holding this lock. A listener that is already registered is ignored, so it is
   * never notified twice.
   */
  public final synchronized void addListener(com.ixberel.wp.core.AppEventListener l)
  {
    Vector v;
    if(this.listeners == null)
      v = new Vector(2);
    else
      v = (Vector)this.listeners.clone();

    if(!v.contains(l)) {
      v.addElement(l);
      this.listeners = v;
    }
  }

  /**
   * Listeners run on the caller's thread, in registration order. With no listener ever added, the
   * event is silently dropped.
   */
  private void fireEvent(com.ixberel.wp.core.AppEvent e) {
    if(this.listeners != null) {
      Vector list;
      int count;

      // The reference and size are captured once; a concurrent addListener replaces the field
      // rather than editing this Vector, so the loop sees a stable list.
      list = this.listeners;
      count = list.size();
      for (int i = 0; i < count; i++)
        ((com.ixberel.wp.core.AppEventListener)list.elementAt(i)).handleEvent(e);
    }
  }

  /**
   * Chairman mode and the authenticate item are mutually exclusive: a chairman sees the moderator
   * actions enabled and authentication disabled, and "not chairman" reverses every flag.
   */
  private void setChairmanMode (boolean x) {
    authenticateItem.setEnabled (!x);
    kickOutUserItem.setEnabled (x);
    clearMessagePanelItem.setEnabled (x);
    clearQaPanelItem.setEnabled (x);
    changeCapabilitiesItem.setEnabled (x);
    adjustPerformanceItem.setEnabled (x);
    recordConferenceItem.setEnabled (x);
    startPollingItem.setEnabled (x);
    viewPollingResultsItem.setEnabled (x);
    stopPresentationItem.setEnabled (x);
  }

  final void postLogoutEvent() {
    fireEvent(new com.ixberel.wp.core.AppEvent(this, "logout"));
  }

  /**
   * Dispatches on the action string with exact, case-sensitive matches; an unknown action does
   * nothing. A null action throws here.
   */
  public final void handleEvent(com.ixberel.wp.core.AppEvent e) {
    String action = e.getAction ();
    if (action.equals("historyStatusChanged"))
      enableHistoryItems ();
    else if (action.equals("confChanged")) {
      String siteName;
      // The site name is shown only when it is non-null, non-empty and not "default" in any case.
      // For example, conference "Weekly" at site "East" gives "Weekly (East) - ...", while site
      // "Default" gives "Weekly - ...".
      setTitle ((siteName = conference.getSiteName()) != null &&
          siteName.length() != 0 && !siteName.equalsIgnoreCase("default") ?
          conference.getConferenceName() + " (" + conference.getSiteName () + ") - Nimbus Talk" :
          conference.getConferenceName() + " - Nimbus Talk");

      String conferenceMode;
      // A null conference mode throws here. The mode is compared case-insensitively.
      if ((conferenceMode = conference.getConferenceMode()).equalsIgnoreCase("AUDIOCHAT")) {
        // Audio-chat conferences lose all file browsing and presentation menus. This branch skips
        // the history and alert-label refresh done for the other modes.
        menuBar.remove(presentationMenu);
        menuBar.remove(favoritesMenu);
        fileMenu.remove(openFileItem);
        fileMenu.remove(goBackItem);
        fileMenu.remove(goForwardItem);
        fileMenu.remove(separatorItem7);
      }else {
        // In CONFERENCING mode the speak item stays disabled.
        if (conferenceMode.equalsIgnoreCase("CONFERENCING")) {
          speakItem.setEnabled (false);
        }else if (conferenceMode.equalsIgnoreCase("AUDIOPUSH")) {
          moderatorMenu.remove (recordConferenceItem);
          moderatorMenu.remove (startPollingItem);
          moderatorMenu.remove(viewPollingResultsItem);
          moderatorMenu.remove(recordConferenceItem);
          moderatorMenu.remove(separatorItem8);
          presentationMenu.remove(toggleDesktopSharingItem);
          presentationMenu.remove(separatorItem2);
          presentationMenu.remove (fullScreenItem);
        }

        // Runs for every mode except AUDIOCHAT, after any mode-specific menu removals.
        enableHistoryItems ();
        updateAlertLabels ();
      }
    }else if (action.equals("shareStatusChanged")) {
      if (conference.isDesktopSharingEnabled()) {
        toggleDesktopSharingItem.setLabel (com.ixberel.wp.util.Messages.get ("Disable Desktop Sharing"));
        // canShareDesktop is tested before isSharingDesktop, so when both hold, the item offers to
        // start sharing, not to stop.
        if (conference.canShareDesktop()){
          shareDesktopItem.setLabel (com.ixberel.wp.util.Messages.get ("Share My Desktop"));
          shareDesktopItem.setEnabled (true);
        }
        else if (conference.isSharingDesktop()) {
          shareDesktopItem.setLabel (com.ixberel.wp.util.Messages.get ("Stop Desktop Sharing"));
          shareDesktopItem.setEnabled (true);
        }
        else
          shareDesktopItem.setEnabled (false);
      }
      else {
        toggleDesktopSharingItem.setLabel (com.ixberel.wp.util.Messages.get ("Enable Desktop Sharing"));
        shareDesktopItem.setEnabled (false);
      }

      if (conference.isAudioConferencingEnabled()) {
        toggleAudioItem.setLabel (com.ixberel.wp.util.Messages.get ("Disable Audio Conferencing"));
        if (conference.getConferenceMode ().equalsIgnoreCase("CONFERENCING"))
          speakItem.setEnabled (false);
        else {
          // A speakState of 0 disables the speak item. Any other state enables it, and only
          // SPEAKING turns the label into "Stop Speaking".
          if (conference.speakState != 0) {
            speakItem.setEnabled (true);
            if (conference.speakState == ConferencePanel.SPEAKING)
              speakItem.setLabel (com.ixberel.wp.util.Messages.get ("Stop Speaking"));
            else
              speakItem.setLabel (com.ixberel.wp.util.Messages.get ("Speak"));
          }
          else
            speakItem.setEnabled (false);
        }
      }
      else {
        toggleAudioItem.setLabel (com.ixberel.wp.util.Messages.get ("Enable Audio Conferencing"));
        speakItem.setEnabled (false);
      }
    }else if (action.equals("become chairman"))
      setChairmanMode (true);
    else if (action.equals("not chairman"))
      setChairmanMode (false);
    else if (action.equals("caps changed")) {
      int caps;
      // A right equal to 1 hides the item, and any other value shows it. AWT's Menu.insert
      // detaches an item from its current parent first, so repeating this event moves the item
      // back to the top rather than duplicating it.
      if (com.ixberel.wpcommon.Capabilities.getDesktopSharingRight (caps = conference.getCapabilities()) != 1)
        presentationMenu.insert (shareDesktopItem, 0);
      else
        presentationMenu.remove (shareDesktopItem);

      if (com.ixberel.wpcommon.Capabilities.getPushRight (caps) != 1) {
        // Each insert goes to index 0, so the final order from the top is open-and-push, push
        // local file, push page, followed by the desktop-sharing item inserted just before.
        presentationMenu.insert (pushPageItem, 0);
        presentationMenu.insert (pushLocalFileItem, 0);
        presentationMenu.insert (openPushLocalFileItem, 0);
      }
      else {
        presentationMenu.remove (pushPageItem);
        presentationMenu.remove (pushLocalFileItem);
        presentationMenu.remove (openPushLocalFileItem);
      }
    }else if (action.equals("Enable Menu"))
      setMenuBar (menuBar);
    else if (action.equals("logout"))
      fireEvent(new com.ixberel.wp.core.AppEvent(this, "logout"));
  }

  /**
   * Property names are matched case-insensitively. Either alert property refreshes both labels.
   */
  public final void propertyChange (PropertyChangeEvent evt) {
    if (evt.getPropertyName().equalsIgnoreCase ("alarmForNewMember") ||
        evt.getPropertyName().equalsIgnoreCase ("alarmForNewMessage"))
      updateAlertLabels ();
  }

  /**
   * Flips the panel's setting. The menu labels change only when the panel later reports
   * "shareStatusChanged".
   */
  final void toggleDesktopSharing () {
    conference.setDesktopSharingEnabled(!conference.isDesktopSharingEnabled());
  }

  final void toggleAudioConferencing () {
    conference.setAudioConferencingEnabled(!conference.isAudioConferencingEnabled());
  }

  /**
   * Recursively mirrors a folder as menus. Subdirectories come first, then shortcut files. Only
   * names ending in .url or .lnk, in any case, produce items; an unreadable or non-directory
   * parent adds nothing.
   */
  final void buildFileMenu (File parent, Menu parentMenu)
  {
    String[] children = parent.list();
    if (children == null) return;

    // Process the directories first.
    for (int i = 0; i < children.length; i++) {
      File f = new File(parent, children[i]);
      if (f.isDirectory()) {
        Menu m = new Menu(f.getName());
        parentMenu.add(m);
        buildFileMenu (f, m);
      }
    }

    // Process other files; only .url and .lnk shortcuts become menu items.
    for (int i = 0; i < children.length; i++) {
      File f = new File(parent, children[i]);
      if (!f.isDirectory()) {
        String url;
        String display;
        String name = f.getName();
        String lowcasename = name.toLowerCase ();
        if (lowcasename.endsWith(".url")) {
          url = readUrlFile (f);
          // Drops the four-character extension, so "News.url" is shown as "News".
          display = name.substring(0, name.length() - 4);
        }
        else if (lowcasename.endsWith(".lnk")) {
          url = WinShell.nresolveShortcut(f.getAbsolutePath ());
          display = name.substring(0, name.length() - 4);
          // A shortcut that cannot be resolved is skipped entirely.
          if (url == null)
            continue;
          try {
            File sf = new File(url);
            // A shortcut to a folder becomes a submenu filled only one level deep, with deeper
            // folders deferred to "Expand This Menu" items. Any failure while probing the target
            // falls through to a plain item.
            if (sf.isDirectory()) {
              Menu shortCutMenu = new Menu (display);
              parentMenu.add (shortCutMenu);
              buildFileMenuDepth(sf, shortCutMenu, 1);
              continue;
            }
          }catch (Exception e) {
          }
        }else
          continue;

        MenuItem mi = new MenuItem(display);
        // A .url file without a URL= line within its first lines still gets an item, but with no
        // action command set, so AWT reports its label as the command.
        if (url != null)
          mi.setActionCommand(url);

        parentMenu.add(mi);
        // All file items share one listener, which receives the URL or path through the action
        // command.
        mi.addActionListener (fileOpenListener);
      }
    }
  }

  // Directories deeper than the given depth get an "Expand This Menu" item
  // instead of being read right away.
  final void buildFileMenuDepth (File parent, Menu parentMenu, int depth)
  {
    String[] children = parent.list();
    if (children == null) return;

    // Process the directories first.
    for (int i = 0; i < children.length; i++) {
      File f = new File(parent, children[i]);
      if (f.isDirectory()) {
        Menu m = new Menu(children[i]);
        parentMenu.add(m);
        if (depth > 0)
          buildFileMenuDepth (f, m, depth - 1);
        else {
          MenuItem mi = new MenuItem (com.ixberel.wp.util.Messages.get ("Expand This Menu"));
          m.add (mi);
          // The placeholder carries the folder's path so that it can be filled on demand, which
          // keeps opening a large tree cheap.
          mi.addActionListener (new ExpandMenuListener (this, mi, f.getAbsolutePath ()));
        }
      }
    }

    // Process other files.
    for (int i = 0; i < children.length; i++) {
      File f = new File(parent, children[i]);
      if (!f.isDirectory()) {
        String name = f.getName();
        MenuItem mi = new MenuItem(name);
        mi.setActionCommand(f.getAbsolutePath ());
        parentMenu.add(mi);
        mi.addActionListener (fileOpenListener);
      }
    }
  }

  // Reads the URL= entry of an Internet shortcut, looking only at its first lines.
  private static String readUrlFile (File urlFile) {
    try {
      BufferedReader br = new BufferedReader (new FileReader (urlFile));
      String line;
      int count = 0;
      while ((line = br.readLine()) != null) {
        if (line.startsWith("URL=")) {
          br.close();
          return line.substring(4);
        }

        // The counter increments after each non-matching line, so the loop stops once the eleventh
        // such line has been read.
        if (++count > 10)
          break;
      }
      br.close();
    }catch (Exception e) {
    }
    return null;
  }

  public final void sendText(String str) {
    conference.sendText (str);
  }

  final void pushLocalFile () {
    conference.pushLocalFile();
  }

  final void pushPage () {
    conference.pushPage ();
  }

  final void openAndPushLocalFile () {
    conference.openAndPushLocalFile ();
  }

  final void kickOutUser () {
    conference.kickOutUser();
  }

  final void authenticate () {
    conference.authenticate();
  }

  final void clearMessagePanel () {
    conference.clearMessagePanel ();
  }

  final void selectAudioInputDevice () {
    conference.selectAudioInputDevice ();
  }

  final void showPerformanceOptions () {
    conference.showPerformanceOptions ();
  }

  final void changeUserCapabilities() {
    // Training conferences edit capabilities per member from the Members panel, so the menu
    // command only shows a modal hint there.
    if("TRAINING".equals(conference.conferenceType)) {
      com.ixberel.wp.core.MessageDialog dlg =
          new com.ixberel.wp.core.MessageDialog(this, "Nimbus Talk", true, com.ixberel.wp.util.Messages.get ("Please click a user name in the Members panel to modify his/her capbilities."));
      dlg.show();
    }else
      conference.changeUserCapabilities ();
  }

  final void saveTextMessages () {
    conference.saveTextMessages ();
  }

  final void adjustConferencePerformance () {
    conference.adjustConferencePerformance ();
  }

  /**
   * The label is set after the call, so it always names the next action: stop while recording,
   * start otherwise.
   */
  final void toggleRecording () {
    if (conference.isRecording ()) {
      conference.stopRecording ();
      recordConferenceItem.setLabel(com.ixberel.wp.util.Messages.get ("Record Conference Process"));
    }else {
      conference.startRecording ();
      recordConferenceItem.setLabel(com.ixberel.wp.util.Messages.get ("Stop Recording Conference Process"));
    }
  }

  final void pauseSlideShow () {
    conference.pauseSlideShow ();
  }

  final void resumeSlideShow() {
    conference.resumeSlideShow ();
  }

  final void endSlideShow () {
    conference.endSlideShow ();
  }

  final void startPolling () {
    conference.startPolling ();
  }

  final void viewPollingResults () {
    conference.viewPollingResults ();
  }

  final void stopPresentationActivities () {
    conference.stopPresentationActivities ();
  }

  final void showSharedScreenInFullScreen () {
    conference.showSharedScreenInFullScreen ();
  }

  final void showVideoProperties () {
    conference.showVideoProperties ();
  }

  final void openTvBroadcastStation () {
    conference.openTvBroadcastStation();
  }

  final void openTvRemoteControl () {
    conference.openTvRemoteControl();
  }
}
