/*
 * Builds the main conference window: an AWT menu bar whose items, through small listener objects,
 * call methods here that mostly hand the work to the WCWPPanel held in conference. The frame
 * registers itself as both a system listener and a property listener on that panel, so invoke
 * reacts to panel commands such as "confChanged", "shareStatusChanged" or "caps changed" by
 * retitling the window and by adding, removing, relabelling or enabling menu items. The private
 * menu bar is installed on the frame only when the "Enable Menu" command arrives. Commands for the
 * outside (logout, about, user guide) go out through fireEvent to listeners registered with
 * addSystemListener. The Favorites menu is filled by walking the Windows favourites folder and
 * turning .url and .lnk shortcuts into items.
 */
package com.ixberel.wp.webcast;

import com.ixberel.jni.ui.WinShell;

import java.awt.Font;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Vector;

public final class WCWPFrame extends javax.swing.JFrame implements com.ixberel.wp.wvfo.SystemListener, PropertyChangeListener
{
  /**
   * Built in full by initUi but attached to the frame only in invoke on "Enable Menu", so until
   * then the window shows no menus at all.
   */
  private MenuBar menuBar = new MenuBar();

  private MenuItem turnOffMessageAlertItem = new MenuItem (com.ixberel.wp.awt.Resource.getString("Turn Off New Message Alert"));

  private Menu fileMenu = new Menu(com.ixberel.wp.awt.Resource.getString("File"));

  private MenuItem goForwardItem = new MenuItem(com.ixberel.wp.awt.Resource.getString("Go Forward"));

  private Menu optionsMenu = new Menu(com.ixberel.wp.awt.Resource.getString("Options"));
  private MenuItem turnOffMemberAlertItem = new MenuItem (com.ixberel.wp.awt.Resource.getString("Turn Off New Member Alert"));

  private MenuItem goBackItem = new MenuItem(com.ixberel.wp.awt.Resource.getString("Go Back"));

  private MenuItem logoutItem = new MenuItem(com.ixberel.wp.awt.Resource.getString("Logout"));

  private Menu helpMenu = new Menu(com.ixberel.wp.awt.Resource.getString("Help"));

  private MenuItem aboutItem = new MenuItem(com.ixberel.wp.awt.Resource.getString("About ..."));

  /**
   * AWT draws a MenuItem whose label is "-" as a separator line, which is why this and the other
   * separatorItem fields get that label.
   */
  private MenuItem separatorItem0 = new MenuItem ("-");

  private MenuItem userGuideItem = new MenuItem (com.ixberel.wp.awt.Resource.getString("User Guide ..."));

  /**
   * Its contents change at runtime: invoke removes items for the AUDIOPUSH mode and inserts or
   * removes the share and push items on "caps changed".
   */
  private Menu presentationMenu = new Menu();

  private MenuItem shareDesktopItem = new MenuItem();

  private MenuItem openFileItem = new MenuItem();

  /**
   * Copy-on-write list: addSystemListener always stores a new, grown clone, so fireEvent can walk
   * whatever Vector it read without holding the lock; null until the first listener is added.
   */
  private transient Vector listeners;
  /**
   * The panel that does the conference work; nearly every menu action here delegates to it, and
   * its events drive the menu state through invoke.
   */
  WCWPPanel conference = new WCWPPanel();
  Font font = new Font("SansSerif", Font.PLAIN, 11);

  private MenuItem speakItem = new MenuItem();
  private MenuItem separatorItem1 = new MenuItem();
  private MenuItem audioPropertiesItem = new MenuItem();
  private MenuItem separatorItem2 = new MenuItem();
  private MenuItem separatorItem3 = new MenuItem();
  private MenuItem toggleDesktopSharingItem = new MenuItem();
  private MenuItem toggleAudioItem = new MenuItem();
  /**
   * The first two entries are always the Refresh item and its separator; refreshMI_actionPerformed
   * discards and rebuilds everything after index 1.
   */
  Menu favoritesMenu = new Menu ();
  private MenuItem addToFavoritesItem = new MenuItem();
  private MenuItem separatorItem4 = new MenuItem();
  private MenuItem separatorItem5 = new MenuItem();
  /**
   * One shared listener for every favourite and file item; each item carries its target, a URL or
   * an absolute path, in its action command.
   */
  private ChatLinkListener fileOpenListener = new ChatLinkListener (this);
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
  private MenuItem miVideoDriver = new MenuItem();

  /**
   * Any exception from initUi is only printed, so the frame can end up with a partly built menu
   * and no panel in its centre rather than failing construction.
   */
  public WCWPFrame () {
    super ();
    try {
      initUi ();
    }catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Runs after the field initializers, so every menu item and the panel already exist; the order
   * of the add calls further down is the order the items appear in each menu.
   */
  private void initUi () throws Exception {
    setIconImage (com.ixberel.wp.util.LoadUtil.getImage (this, "/com/ixberel/wp/wvfo/images/frame.gif"));
    setBackground (com.ixberel.wp.awt.AWTConstants.bkColor);
    addWindowListener (new MainFrameWindowListener (this));
    // Placeholder title; invoke replaces it with the conference name once the panel reports
    // "confChanged".
    setTitle ("Welcome to " + com.ixberel.wp.awt.Resource.getProductName ());
    userGuideItem.addActionListener (new UserGuideMenuListener (this));
    menuBar.setHelpMenu (helpMenu);
    logoutItem.addActionListener (new LogoutMenuListener (this));
    goForwardItem.addActionListener (new GoForwardItemListener (this));
    goBackItem.addActionListener (new GoBackItemListener (this));
    turnOffMessageAlertItem.addActionListener (new MessageAlertItemListener (this));
    turnOffMemberAlertItem.addActionListener (new AlertMemMenuListener (this));
    aboutItem.addActionListener (new AboutItemListener (this));
    videoPropertiesItem.setLabel (com.ixberel.wp.awt.Resource.getString ("Video Properties"));
    videoPropertiesItem.addActionListener (new WCWPFrame_videoMI_actionAdapter (this));
    fileMenu.setLabel (com.ixberel.wp.awt.Resource.getString ("File"));
    fileMenu.setShortcut (new MenuShortcut (70));
    fileMenu.setActionCommand (com.ixberel.wp.awt.Resource.getString ("File"));
    // The item was created as "Logout" and is shown as "Exit", but its listener still routes to
    // the logout event.
    logoutItem.setLabel (com.ixberel.wp.awt.Resource.getString ("Exit"));
    presentationMenu.setLabel (com.ixberel.wp.awt.Resource.getString ("Presentation"));
    presentationMenu.setShortcut (new MenuShortcut (80));
    shareDesktopItem.setLabel (com.ixberel.wp.awt.Resource.getString ("Share My Desktop"));
    shareDesktopItem.setActionCommand (com.ixberel.wp.awt.Resource.getString ("Share My Desktop"));
    shareDesktopItem.addActionListener (new ShareDesktopMenuListener (this));
    openFileItem.setLabel (com.ixberel.wp.awt.Resource.getString ("Open File ..."));
    openFileItem.addActionListener (new OpenFileItemListener (this));
    goBackItem.setLabel (com.ixberel.wp.awt.Resource.getString ("View Previous File"));
    goForwardItem.setLabel (com.ixberel.wp.awt.Resource.getString ("View Next File"));
    speakItem.setLabel (com.ixberel.wp.awt.Resource.getString ("Speak"));
    speakItem.addActionListener (new SpeakMenuListener (this));
    separatorItem1.setLabel ("-");
    audioPropertiesItem.setLabel (com.ixberel.wp.awt.Resource.getString ("Audio Properties"));
    audioPropertiesItem.addActionListener (new AudioPropertiesItemListener (this));
    separatorItem2.setLabel ("-");
    // Both toggle labels assume the feature starts enabled; the "shareStatusChanged" branch of
    // invoke rewrites them from the panel's real state.
    toggleDesktopSharingItem.setLabel (com.ixberel.wp.awt.Resource.getString ("Disable Desktop Sharing"));
    toggleDesktopSharingItem.addActionListener (new DesktopSharingToggleListener (this));
    toggleAudioItem.setLabel (com.ixberel.wp.awt.Resource.getString ("Disable Audio Conferencing"));
    toggleAudioItem.addActionListener (new EnableAudioMenuListener (this));
    favoritesMenu.setLabel (com.ixberel.wp.awt.Resource.getString ("Favorites"));
    favoritesMenu.setShortcut (new MenuShortcut (65));
    favoritesMenu.addActionListener (new FavoriteMenuListener (this));
    optionsMenu.setShortcut (new MenuShortcut (79));
    helpMenu.setShortcut (new MenuShortcut (72));
    addToFavoritesItem.setLabel (com.ixberel.wp.awt.Resource.getString ("Add to Favorites"));
    separatorItem4.setLabel ("-");
    separatorItem5.setLabel ("-");
    separatorItem3.setLabel ("-");
    refreshItem.setLabel (com.ixberel.wp.awt.Resource.getString ("Refresh"));
    refreshItem.addActionListener (new RefreshMenuListener (this));
    separatorItem6.setLabel ("-");
    pushLocalFileItem.setLabel (com.ixberel.wp.awt.Resource.getString ("Push Local File ..."));
    pushLocalFileItem.addActionListener (new PushFileMenuListener (this));
    pushPageItem.setLabel (com.ixberel.wp.awt.Resource.getString ("Push Page"));
    pushPageItem.addActionListener (new PushMenuListener (this));
    openPushLocalFileItem.setLabel (com.ixberel.wp.awt.Resource.getString ("Open & Push Local File ..."));
    openPushLocalFileItem.addActionListener (new OpenPushLocalFileItemListener (this));
    moderatorMenu.setLabel (com.ixberel.wp.awt.Resource.getString ("Moderator"));
    moderatorMenu.setActionCommand ("Management");
    kickOutUserItem.setLabel (com.ixberel.wp.awt.Resource.getString ("Kick Out User"));
    // Moderator-only items start disabled; setChairmanMode turns them on when the panel reports
    // "become chairman".
    kickOutUserItem.setEnabled (false);
    kickOutUserItem.addActionListener (new KickOutUserItemListener (this));
    authenticateItem.setLabel (com.ixberel.wp.awt.Resource.getString ("Authenticate"));
    authenticateItem.addActionListener (new AuthenticateItemListener (this));
    clearMessagePanelItem.setLabel (com.ixberel.wp.awt.Resource.getString ("Clear Message Panel"));
    clearMessagePanelItem.setEnabled (false);
    clearMessagePanelItem.addActionListener (new ClearMessagePanelItemListener (this));
    selectAudioInputItem.setLabel (com.ixberel.wp.awt.Resource.getString ("Select Audio Input Device"));
    selectAudioInputItem.addActionListener (new SelectAudioInputItemListener (this));
    performanceOptionsItem.setLabel (com.ixberel.wp.awt.Resource.getString ("Performance Options"));
    performanceOptionsItem.addActionListener (new PerformanceOptionsItemListener (this));
    changeCapabilitiesItem.setLabel (com.ixberel.wp.awt.Resource.getString ("Change User's Capabilities"));
    changeCapabilitiesItem.setEnabled (false);
    changeCapabilitiesItem.setActionCommand ("Modify Capbilities to User");
    changeCapabilitiesItem.addActionListener (new ChangeCapabilitiesItemListener (this));
    saveTextMessagesItem.setLabel (com.ixberel.wp.awt.Resource.getString ("Save Text Messages As ..."));
    saveTextMessagesItem.addActionListener (new SaveTextMessagesItemListener (this));
    separatorItem7.setLabel ("-");
    adjustPerformanceItem.setLabel (com.ixberel.wp.awt.Resource.getString ("Adjust Conference's Performance"));
    adjustPerformanceItem.setEnabled (false);
    adjustPerformanceItem.addActionListener (new AdjustPerformanceItemListener (this));
    alwaysOnTopItem.setLabel (com.ixberel.wp.awt.Resource.getString ("Enable Always on Top Context Menu"));
    alwaysOnTopItem.addActionListener (new AlwaysOnTopItemListener (this));
    recordConferenceItem.setLabel (com.ixberel.wp.awt.Resource.getString ("Record Conference Process"));
    recordConferenceItem.setEnabled (false);
    recordConferenceItem.addActionListener (new RecordConferenceItemListener (this));
    pauseSlideShowItem.setLabel (com.ixberel.wp.awt.Resource.getString ("Pause Slide Show"));
    pauseSlideShowItem.addActionListener (new PauseSlideShowItemListener (this));
    resumeSlideShowItem.setLabel (com.ixberel.wp.awt.Resource.getString ("Resume Slide Show"));
    resumeSlideShowItem.addActionListener (new ResumeSlideShowItemListener (this));
    endSlideShowItem.setLabel (com.ixberel.wp.awt.Resource.getString ("End Slide Show"));
    endSlideShowItem.addActionListener (new EndSlideShowItemListener (this));
    separatorItem8.setLabel ("-");
    startPollingItem.setLabel (com.ixberel.wp.awt.Resource.getString ("Start Polling"));
    startPollingItem.setEnabled (false);
    startPollingItem.addActionListener (new StartPollingItemListener (this));
    viewPollingResultsItem.setLabel (com.ixberel.wp.awt.Resource.getString ("View Polling Results"));
    viewPollingResultsItem.addActionListener (new ViewPollingResultsItemListener (this));
    viewPollingResultsItem.setLabel (com.ixberel.wp.awt.Resource.getString ("View Polling Results"));
    viewPollingResultsItem.setEnabled (false);
    stopPresentationItem.setLabel (com.ixberel.wp.awt.Resource.getString ("Stop Presentation Activities"));
    stopPresentationItem.setEnabled (false);
    stopPresentationItem.addActionListener (new StopPresentationItemListener (this));
    fullScreenItem.setLabel (com.ixberel.wp.awt.Resource.getString ("Show Shared Screen in Full Screen"));
    fullScreenItem.addActionListener (new FullScreenItemListener (this));
    // This frame listens to its own panel, so panel events drive the menu updates in invoke.
    conference.addSystemListener (this);
    conference.addPropertyChangeListener (this);
    clearQaPanelItem.setEnabled (false);
    clearQaPanelItem.setLabel (com.ixberel.wp.awt.Resource.getString ("Clear Q&A Panel"));
    clearQaPanelItem.addActionListener (new ClearQaPanelItemListener (this));
    adjustNetworkCameraItem.setLabel (com.ixberel.wp.awt.Resource.getString ("Adjust Network Camera"));
    adjustNetworkCameraItem.addActionListener (new WCWPFrame_miNetCamAdjust_actionAdapter (this));
    systemInfoItem.setLabel (com.ixberel.wp.awt.Resource.getString ("System Information"));
    systemInfoItem.addActionListener (new WCWPFrame_miSysInfo_actionAdapter (this));
    openTvBroadcastItem.setLabel (com.ixberel.wp.awt.Resource.getString ("Open TV Broadcast Station"));
    openTvBroadcastItem.addActionListener (new WCWPFrame_miTVStation_actionAdapter (this));
    openTvRemoteItem.setLabel (com.ixberel.wp.awt.Resource.getString ("Open TV Remote Control"));
    openTvRemoteItem.addActionListener (new WCWPFrame_miTVControl_actionAdapter (this));
    miVideoDriver.setLabel (com.ixberel.wp.awt.Resource.getString ("Video Driver"));
    miVideoDriver.addActionListener (new WCWPFrame_miVideoDriver_actionAdapter (this));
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
    // Checked once while building the menu, so the video properties item appears only if the panel
    // reported video support at construction time.
    if (conference.videoSupported)
      optionsMenu.add (videoPropertiesItem);
    optionsMenu.add (miVideoDriver);
    optionsMenu.add (adjustNetworkCameraItem);
    optionsMenu.add (performanceOptionsItem);
    optionsMenu.addSeparator ();
    optionsMenu.add (alwaysOnTopItem);
    optionsMenu.addSeparator ();
    optionsMenu.add (systemInfoItem);
    optionsMenu.add (openTvBroadcastItem);
    optionsMenu.add (openTvRemoteItem);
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
    // Called with a null event to fill the favourites at startup; it must run after Refresh and
    // its separator are added, because it keeps exactly the first two entries.
    refreshMI_actionPerformed (null);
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
    // JFrame.add forwards to the content pane, and "Center" gives the panel all space in its
    // BorderLayout.
    add (conference, "Center");
  }

  /**
   * The panel is given this frame before start is called, so whatever it does at startup can
   * already reach the frame.
   */
  public final void start () {
    conference.setFrame (this);
    conference.start ();
  }

  /**
   * After closing the panel, the helper process is started again with a close switch to end the
   * one enableAlwaysOnTop launched; every failure, including a missing helper, is ignored.
   */
  public final void close () {
    conference.close ();
    try{
      Runtime.getRuntime().exec("PowerMenu.exe -close");
    }catch(Exception e) {
    }
  }

  /**
   * Closes nothing itself; whatever listeners were registered with addSystemListener decide how to
   * handle "logout".
   */
  void logoutMI_actionPerformed (ActionEvent e) {
    fireEvent (new com.ixberel.wp.wvfo.SystemEvent (this, "logout"));
  }

  void shareDesktopMI_actionPerformed (ActionEvent e) {
    conference.turnScreenSharing ();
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

  void speakMI_actionPerformed (ActionEvent e) {
    conference.turnMAudio ();
  }

  final void toggleAlertForNewMessage () {
    conference.toggleAlertForNewMessage ();
  }

  void alertMemMI_actionPerformed (ActionEvent e) {
    conference.toggleAlertForNewMember ();
  }

  final void postAbout () {
    fireEvent (new com.ixberel.wp.wvfo.SystemEvent (this, "about"));
  }

  final void showAudioProperties () {
    conference.showAudioProperties();
  }

  public final WCWPPanel getChatPanel () {
    return conference;
  }

  /**
   * Enables both history items whenever called, without asking the panel whether there is anything
   * to go back or forward to.
   */
  private void enableHistoryItems () {
    goForwardItem.enable (true);
    goBackItem.enable (true);
  }

  /**
   * Each label names the action the next click takes: with new-member alerts off, the item offers
   * to turn them on, and with them on, it offers to turn them off.
   */
  private void updateAlertLabels () {
    if (!conference.isAlertForNewMember ())
      turnOffMemberAlertItem.setLabel (com.ixberel.wp.awt.Resource.getString ("Alert When New Members Join"));
    else
      turnOffMemberAlertItem.setLabel (com.ixberel.wp.awt.Resource.getString ("Do Not Alert When New Members Join"));
    if (!conference.isAlertForNewMessage())
      turnOffMessageAlertItem.setLabel (com.ixberel.wp.awt.Resource.getString ("Alert When New Messages Received"));
    else
      turnOffMessageAlertItem.setLabel (com.ixberel.wp.awt.Resource.getString ("Do Not Alert When New Messages Received"));
  }

  /**
   * Synchronized so that two concurrent adds cannot both clone the same old Vector and lose one
   * listener; a listener that is already present is ignored and the field is left unchanged.
   */
  public final synchronized void addSystemListener(com.ixberel.wp.wvfo.SystemListener l)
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
   * The field is read once into list, so an addSystemListener running during delivery swaps in a
   * new Vector and leaves this walk untouched; listeners run on the caller's thread in
   * registration order, and an exception from one stops delivery to the rest.
   */
  private void fireEvent(com.ixberel.wp.wvfo.SystemEvent e) {
    if(this.listeners != null) {
      Vector list;
      int count;

      list = this.listeners;
      count = list.size();
      for (int i = 0; i < count; i++)
        ((com.ixberel.wp.wvfo.SystemListener)list.elementAt(i)).invoke(e);
    }
  }

  /**
   * Authenticate is offered only while the user is not chairman, and every moderator action
   * follows the opposite setting.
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
    fireEvent(new com.ixberel.wp.wvfo.SystemEvent(this, "logout"));
  }

  /**
   * Commands are matched as exact, case-sensitive strings and unknown ones are ignored; a "logout"
   * from the panel is passed on to this frame's own listeners.
   */
  public final void invoke(com.ixberel.wp.wvfo.SystemEvent e) {
    String action = e.getCommand ();
    if (action.equals("historyStatusChanged"))
      enableHistoryItems ();
    else if (action.equals("confChanged")) {
      String siteName;
      // Example: site "Main" and conference "Weekly" give "Weekly (Main) - " plus the product
      // name; a null or empty site, or "default" in any case, drops the bracketed part.
      setTitle ((siteName = conference.getSiteName()) != null &&
          siteName.length() != 0 && !siteName.equalsIgnoreCase("default") ?
          conference.getConferenceName() + " (" + conference.getSiteName () + ") - " + com.ixberel.wp.awt.Resource.getProductName () :
          conference.getConferenceName() + " - " + com.ixberel.wp.awt.Resource.getProductName ());

      String conferenceMode;
      // An AUDIOCHAT conference loses the Presentation and Favorites menus and the file browsing
      // items; in this mode the history items and alert labels are not refreshed, as that happens
      // only in the else branch.
      if ((conferenceMode = conference.getConferenceMode()).equalsIgnoreCase("AUDIOCHAT")) {
        menuBar.remove(presentationMenu);
        menuBar.remove(favoritesMenu);
        fileMenu.remove(openFileItem);
        fileMenu.remove(goBackItem);
        fileMenu.remove(goForwardItem);
        fileMenu.remove(separatorItem7);
      }else {
        // In CONFERENCING mode the Speak item is disabled here and again on every
        // "shareStatusChanged", so it never becomes usable in that mode.
        if (conferenceMode.equalsIgnoreCase("CONFERENCING")) {
          speakItem.setEnabled (false);
        }else if (conferenceMode.equalsIgnoreCase("AUDIOPUSH")) {
          // An AUDIOPUSH conference drops recording, polling, the desktop-sharing toggle and full
          // screen; other modes keep the full menus.
          moderatorMenu.remove (recordConferenceItem);
          moderatorMenu.remove (startPollingItem);
          moderatorMenu.remove(viewPollingResultsItem);
          moderatorMenu.remove(recordConferenceItem);
          moderatorMenu.remove(separatorItem8);
          presentationMenu.remove(toggleDesktopSharingItem);
          presentationMenu.remove(separatorItem2);
          presentationMenu.remove (fullScreenItem);
        }

        enableHistoryItems ();
        updateAlertLabels ();
      }
    }else if (action.equals("shareStatusChanged")) {
      // With sharing enabled, canShareDesktop is tested before isSharingDesktop, so a panel that
      // reports both shows "Share My Desktop"; if it reports neither, the item is disabled.
      if (conference.isDesktopSharingEnabled()) {
        toggleDesktopSharingItem.setLabel (com.ixberel.wp.awt.Resource.getString ("Disable Desktop Sharing"));
        if (conference.canShareDesktop()){
          shareDesktopItem.setLabel (com.ixberel.wp.awt.Resource.getString ("Share My Desktop"));
          shareDesktopItem.setEnabled (true);
        }
        else if (conference.isSharingDesktop()) {
          shareDesktopItem.setLabel (com.ixberel.wp.awt.Resource.getString ("Stop Desktop Sharing"));
          shareDesktopItem.setEnabled (true);
        }
        else
          shareDesktopItem.setEnabled (false);
      }
      else {
        toggleDesktopSharingItem.setLabel (com.ixberel.wp.awt.Resource.getString ("Enable Desktop Sharing"));
        shareDesktopItem.setEnabled (false);
      }

      // The speak item is enabled only when audio is on, the mode is not CONFERENCING and
      // speakState is non-zero; SPEAKING shows "Stop Speaking" and any other non-zero state shows
      // "Speak".
      if (conference.isAudioConferencingEnabled()) {
        toggleAudioItem.setLabel (com.ixberel.wp.awt.Resource.getString ("Disable Audio Conferencing"));
        if (conference.getConferenceMode ().equalsIgnoreCase("CONFERENCING"))
          speakItem.setEnabled (false);
        else {
          if (conference.speakState != 0) {
            speakItem.setEnabled (true);
            if (conference.speakState == WCWPPanel.SPEAKING)
              speakItem.setLabel (com.ixberel.wp.awt.Resource.getString ("Stop Speaking"));
            else
              speakItem.setLabel (com.ixberel.wp.awt.Resource.getString ("Speak"));
          }
          else
            speakItem.setEnabled (false);
        }
      }
      else {
        toggleAudioItem.setLabel (com.ixberel.wp.awt.Resource.getString ("Enable Audio Conferencing"));
        speakItem.setEnabled (false);
      }
    }else if (action.equals("become chairman"))
      setChairmanMode (true);
    else if (action.equals("not chairman"))
      setChairmanMode (false);
    else if (action.equals("caps changed")) {
      int caps;
      // The capability mask is read once and reused for both checks; a right value other than 1
      // puts the item at the top of the Presentation menu and a value of 1 removes it.
      if (com.ixberel.wpcommon.Capabilities.getDesktopSharingRight (caps = conference.getCapabilities()) != 1)
        presentationMenu.insert (shareDesktopItem, 0);
      else
        presentationMenu.remove (shareDesktopItem);

      // Each insert at index 0 goes above whatever is at the top at that moment, so the push items
      // end up above the share item.
      if (com.ixberel.wpcommon.Capabilities.getPushRight (caps) != 1) {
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
      fireEvent(new com.ixberel.wp.wvfo.SystemEvent(this, "logout"));
  }

  /**
   * Property names are compared case-insensitively, keeping the alert labels in step whenever the
   * panel changes either alert flag.
   */
  public final void propertyChange (PropertyChangeEvent evt) {
    if (evt.getPropertyName().equalsIgnoreCase ("alarmForNewMember") ||
        evt.getPropertyName().equalsIgnoreCase ("alarmForNewMessage"))
      updateAlertLabels ();
  }

  /**
   * Only flips the panel's flag; the menu labels change later, when the panel reports
   * "shareStatusChanged".
   */
  final void toggleDesktopSharing () {
    conference.setDesktopSharingEnabled(!conference.isDesktopSharingEnabled());
  }

  void enableAudioMI_actionPerformed (ActionEvent e) {
    conference.setAudioConferencingEnabled(!conference.isAudioConferencingEnabled());
  }

  /**
   * Walks parent in two passes, so submenus for folders come before the shortcut items at each
   * level; real folders recurse with no depth limit. A null from list(), as for a missing folder
   * or one that cannot be read, leaves the menu unchanged.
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
        // Example: "News.url" is shown as "News" and its command is the text after "URL=" in the
        // file; cutting four characters suits both ".url" and ".lnk".
        if (lowcasename.endsWith(".url")) {
          url = readUrlFile (f);
          display = name.substring(0, name.length() - 4);
        }
        else if (lowcasename.endsWith(".lnk")) {
          url = WinShell.nresolveShortcut(f.getAbsolutePath ());
          display = name.substring(0, name.length() - 4);
          // A .lnk the native resolver cannot resolve gets no menu entry at all.
          if (url == null)
            continue;
          try {
            File sf = new File(url);
            // A shortcut to a folder becomes a submenu filled two levels deep, with deeper folders
            // shown as "Expand This Menu" entries.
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
        // Without a command, AWT reports the item's label as its action command, so a .url file
        // that has no URL= line makes the listener receive the display name.
        if (url != null)
          mi.setActionCommand(url);

        parentMenu.add(mi);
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
          MenuItem mi = new MenuItem (com.ixberel.wp.awt.Resource.getString ("Expand This Menu"));
          m.add (mi);
          // The listener is handed the placeholder item and the absolute path of the folder it
          // stands for.
          mi.addActionListener (new ExpandMenuListener (this, mi, f.getAbsolutePath ()));
        }
      }
    }

    // Process other files.
    for (int i = 0; i < children.length; i++) {
      File f = new File(parent, children[i]);
      // Unlike buildFileMenu, every file is listed under its full name, extension included, and
      // its command is the absolute path rather than a resolved URL.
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

        if (++count > 10)
          break;
      }
      br.close();
    }catch (Exception e) {
    }
    // Also returned when the file cannot be read, since every exception is swallowed.
    return null;
  }

  public final void sendText(String str) {
    conference.sendText (str);
  }

  void pushFileMI_actionPerformed (ActionEvent e) {
    conference.turnPush();
  }

  void pushMI_actionPerformed (ActionEvent e) {
    conference.turnPushPage ();
  }

  final void openAndPushLocalFile () {
    conference.openAndPushLocalFile ();
  }

  final void kickOutUser () {
    conference.kickOutUser();
  }

  final void authenticate () {
    conference.authenticateChairman();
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
    // Writing the literal first means a null conferenceType selects the normal path; in a TRAINING
    // conference a modal dialog points the user to the Members panel instead of calling the panel.
    if("TRAINING".equals(conference.conferenceType)) {
      com.ixberel.wp.wvfo.MsgDlg dlg =
          new com.ixberel.wp.wvfo.MsgDlg(this, com.ixberel.wp.awt.Resource.getProductName (), true, com.ixberel.wp.awt.Resource.getString ("Please click a user name in the Members panel to modify his/her capbilities."));
      dlg.show();
    }else
      conference.changeUserCapabilities ();
  }

  final void saveTextMessages () {
    conference.saveChatAs (this);
  }

  final void adjustConferencePerformance () {
    conference.adjustConferencePerformance ();
  }

  /**
   * The label switches to "Stop" only if isRecording is true after startRecording, so a start that
   * fails leaves the menu offering to record again; stopping resets the label without checking the
   * result.
   */
  final void toggleRecording () {
    if (conference.isRecording ()) {
      conference.stopRecording ();
      recordConferenceItem.setLabel(com.ixberel.wp.awt.Resource.getString ("Record Conference Process"));
    }else {
      conference.startRecording ();
      if (conference.isRecording ())
        recordConferenceItem.setLabel(com.ixberel.wp.awt.Resource.getString ("Stop Recording Conference Process"));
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

  void videoMI_actionPerformed (ActionEvent e) {
    conference.showVideoProperties ();
  }

  void miTVStation_actionPerformed (ActionEvent e) {
    conference.openTvBroadcastStation();
  }

  void miTVControl_actionPerformed (ActionEvent e) {
    conference.openTvRemoteControl();
  }

  public final void browse (String url) {
    conference.browse (url);
  }

  void userGuideMI_actionPerformed (ActionEvent e) {
    fireEvent (new com.ixberel.wp.wvfo.SystemEvent (this, "userguide"));
  }

  /**
   * Favourite items without a listener of their own pass their action here; the command is the URL.
   */
  void favoriteMenu_actionPerformed (ActionEvent e) {
    conference.browse (e.getActionCommand ());
  }

  /**
   * Rebuilds the favourites below the Refresh item and its separator from the Favorites folder.
   */
  void refreshMI_actionPerformed (ActionEvent e) {
    // Example: with five entries, index 2 is removed three times, leaving Refresh and its
    // separator; if no favourites folder is reported, the menu stays that way.
    while (favoritesMenu.getItemCount () > 2)
      favoritesMenu.remove (2);
    String dir = WinShell.nGetFavoritesDir ();
    if (dir != null)
      buildFileMenu (new File (dir), favoritesMenu);
  }

  void miSysInfo_actionPerformed (ActionEvent e) {
    new SysInfoFrame ();
  }

  void miNetCamAdjust_actionPerformed (ActionEvent e) {
    conference.adjustNetworkCamera ();
  }

  void miVideoDriver_actionPerformed (ActionEvent e) {
    conference.showVideoDriver ();
  }

  final void clearQaPanel () {
    conference.clearQAPanel ();
  }

  /**
   * Starts the helper that adds the always-on-top command to window menus; close() ends it.
   */
  final void enableAlwaysOnTop () {
    try{
      // Each click starts another copy of the helper; failures to launch it are silently ignored.
      Runtime.getRuntime().exec("PowerMenu.exe");
    }catch(Exception e) {
    }
  }
}
