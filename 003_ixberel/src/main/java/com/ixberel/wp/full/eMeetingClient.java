/*
 * Launches a standalone meeting client. It shows a login dialog and exits the process if the
 * dialog was cancelled. Otherwise it sets the JGraphX shadow colour and the ten component
 * factories, builds an applet object by hand and feeds it the values entered at login. Every
 * setter runs before init and start, which are called last and in that order.
 */
package com.ixberel.wp.full;

import com.ixberel.emapi.factories.AppShareFactory;
import com.ixberel.emapi.factories.BrowserFactory;
import com.ixberel.emapi.factories.ChatFactory;
import com.ixberel.emapi.factories.DocCenterFactory;
import com.ixberel.emapi.factories.FunctionButtonFactory;
import com.ixberel.emapi.factories.GraphFactory;
import com.ixberel.emapi.factories.MVideoFactory;
import com.ixberel.emapi.factories.MemberFactory;
import com.ixberel.emapi.factories.VolumeBarFactory;
import com.ixberel.emapi.modules.PPTFactory;
import com.ixberel.lib.wp.appshare.AppSharePanel;
import com.ixberel.lib.wp.browserPanel.BrowserPanel;
import com.ixberel.lib.wp.chatPanel.ChatPanel;
import com.ixberel.lib.wp.doccenterpanel.DocCenterPanel;
import com.ixberel.lib.wp.functionbuttons.FunctionButtons;
import com.ixberel.lib.wp.functionbuttons.VolumeBar;
import com.ixberel.lib.wp.graph.GraphPanel;
import com.ixberel.lib.wp.memberpanel.MemberPanel;
import com.ixberel.lib.wp.multiVideoPanel.MultiVideoPanel;
import com.ixberel.lib.wp.ppt.PPTPanel;
import com.mxgraph.swing.util.mxSwingConstants;
import com.ixberel.wp.webcast.WCWPApplet;
import com.ixberel.wp.webcast.WPLoginDialog;

import java.awt.Color;
import java.awt.Frame;

public class eMeetingClient
{

  public eMeetingClient()
  {
  }

  public static void main(String[] args)
  {
    // show is called before any getter is read, so the values below are whatever the dialog holds
    // when show returns.
    WPLoginDialog login = new WPLoginDialog(new Frame(), "IxbeRel eMeeting Server", true);
    login.show();
    // 0 means the dialog was cancelled
    if (login.getAction() == 0)
    {
      System.exit(0);
      return;
    }
    mxSwingConstants.SHADOW_COLOR = Color.LIGHT_GRAY;
    GraphFactory.setImplementation(GraphPanel.class.getName());
        BrowserFactory.setImplementation(BrowserPanel.class.getName());
        FunctionButtonFactory.setImplementation(FunctionButtons.class.getName());
        ChatFactory.setImplementation(ChatPanel.class.getName());
        MVideoFactory.setImplementation(MultiVideoPanel.class.getName());
        DocCenterFactory.setImplementation(DocCenterPanel.class.getName());
        AppShareFactory.setImplementation(AppSharePanel.class.getName());
        PPTFactory.setImplementation(PPTPanel.class.getName());
        MemberFactory.setImplementation(MemberPanel.class.getName());
        VolumeBarFactory.setImplementation(VolumeBar.class.getName());


    // The applet is marked standalone and given its server, conference, user, SID and language
    // from the dialog before init, because init runs only after all the setters.
    WCWPApplet client = new WCWPApplet();
    client.setIsStandalone(true);
    client.setServerName(login.getServer());
    // The room is prefixed with "em", so room 101 becomes the conference name em101.
    client.setConferenceName("em" + login.getRoom());
    client.setUserName(login.getUser());
    // The password entered at login is passed on as the conference SID.
    client.setConferenceSID(login.getPassword());
    client.setLanguage(login.getLanguage());
    client.init();
    client.start();
  }

}
