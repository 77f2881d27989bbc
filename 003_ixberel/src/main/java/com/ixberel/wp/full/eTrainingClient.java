/*
 * Launches a standalone training client. It shows the training login dialog and ends the process
 * on CANCEL. Otherwise it sets the JGraphX shadow colour and the ten component factories, then
 * configures a hand-built applet from the dialog's values before calling init and start. Unlike
 * the meeting client, it also sets a session string built from the chosen user type.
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
import com.ixberel.wp.awt.Resource;
import com.mxgraph.swing.util.mxSwingConstants;
import com.ixberel.wp.webcast.WCWPApplet;

import java.awt.Color;
import java.awt.Frame;

public class eTrainingClient
{

  public eTrainingClient()
  {
  }

  public static void main(String[] args)
  {
    // The dialog is created modal, so show returns only after Login, Cancel or the window's close
    // button has disposed it.
    eTrainingLoginDialog login = new eTrainingLoginDialog(new Frame(), Resource.getProductName(), true);
    login.show();
    // Closing the window also counts as CANCEL, because the dialog's action field starts as CANCEL
    // and only Login changes it.
    if (login.getAction() == eTrainingLoginDialog.CANCEL)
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


    WCWPApplet client = new WCWPApplet();
    client.setIsStandalone(true);
    client.setServerName(login.getServer());
    // Class names get the prefix "et", so class A3 becomes the conference etA3.
    client.setConferenceName("et" + login.getClassRoom());
    // User type and user name are joined with no separator, so Student and u1 give the session
    // Studentu1.
    client.setSession(login.getUserType() + login.getUser()); 
    client.setUserName(login.getUser());
    client.setConferenceSID(login.getPassword());
    client.setLanguage(login.getLanguage());
    client.init();
    client.start();
  }

}
