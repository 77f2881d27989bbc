/*
 * Shows a login dialog and exits if its action is 0. Otherwise it registers the panel class names
 * with the loaders and builds a standalone WCWPApplet from the dialog's values. It then calls init
 * and start.
 */
package com.ixberel.wp.full;

import com.ixberel.emapi.loader.AppShareLoader;
import com.ixberel.emapi.loader.BrowserPanelLoader;
import com.ixberel.emapi.loader.ChatPanelLoader;
import com.ixberel.emapi.loader.DocCenterLoader;
import com.ixberel.emapi.loader.FunctionButtonsLoader;
import com.ixberel.emapi.loader.GraphPanelLoader;
import com.ixberel.emapi.loader.MemberPanelLoader;
import com.ixberel.emapi.loader.MultiVideoLoader;
import com.ixberel.emapi.loader.VolumeBarLoader;
import com.ixberel.emapi.modules.PPTPanelLoader;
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
import com.ixberel.wp.graph.util.mxConstants;
import com.ixberel.wp.webcast.WCWPApplet;
import com.ixberel.wp.webcast.WPLoginDialog;

import java.awt.Color;
import java.awt.Frame;

public class eMeetingClient {
  public eMeetingClient() {
  }

  public static void main(String[] args) {
    // The frame exists only to own the dialog.
    WPLoginDialog dialog = new WPLoginDialog(new Frame(), "Example eMeeting Server", true);
    // The code reads the dialog's values right after show returns, so it relies on show blocking
    // until the dialog is closed.
    dialog.show();
    if (dialog.getAction() == 0) {
      // Exits with status 0 and never creates the applet.
      System.exit(0);
    } else {
      mxConstants.o = Color.LIGHT_GRAY;
      GraphPanelLoader.setClassName(GraphPanel.class.getName());
      BrowserPanelLoader.setClassName(BrowserPanel.class.getName());
      FunctionButtonsLoader.setClassName(FunctionButtons.class.getName());
      ChatPanelLoader.setClassName(ChatPanel.class.getName());
      MultiVideoLoader.setClassName(MultiVideoPanel.class.getName());
      DocCenterLoader.setClassName(DocCenterPanel.class.getName());
      AppShareLoader.setClassName(AppSharePanel.class.getName());
      PPTPanelLoader.setClassName(PPTPanel.class.getName());
      MemberPanelLoader.setClassName(MemberPanel.class.getName());
      VolumeBarLoader.setClassName(VolumeBar.class.getName());

      WCWPApplet applet = new WCWPApplet();
      // Standalone mode and every setting are applied before init, so they are in place when it
      // runs.
      applet.setIsStandalone(true);

      applet.setServerName(dialog.getServer());
      // The conference name is the room with an "em" prefix: room "101" gives "em101".
      applet.setConferenceName("em" + dialog.getRoom());
      applet.setUserName(dialog.getUser());
      // The password from the dialog is passed as the conference SID.
      applet.setConferenceSID(dialog.getPassword());
      applet.setLanguage(dialog.getLanguage());
      // init runs before start, the same order as an applet's lifecycle.
      applet.init();
      applet.start();
    }
  }
}
