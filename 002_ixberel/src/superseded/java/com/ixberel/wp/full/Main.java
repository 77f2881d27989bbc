/*
 * Startup entry point that gives each panel loader the fully qualified name of its concrete panel
 * class. It then hands control to WCWPApplet.main with the unchanged command-line arguments. Every
 * name is set before WCWPApplet.main is reached.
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

import java.awt.Color;

public class Main {
  public Main() {
  }

  public static void main(String[] args) {
    mxConstants.o = Color.LIGHT_GRAY;
    // Class.getName() ties each loader name to an imported class, so a rename or removal shows up
    // as a compile error instead of a failed lookup at run time.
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

    // Runs last, once every loader has its class name.
    WCWPApplet.main(args);
  }
}
