/*
 * Entry point for replay: it registers the same panel class names with the loaders as the other
 * launchers, then starts a ReplayFrame. The command-line arguments are not used.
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
import com.ixberel.wp.graph.util.mxConstants;
import com.ixberel.wp.webcast.ReplayFrame;

import java.awt.Color;

public class PlayerMain {

  public static void main(String[] args) {
    mxConstants.o = Color.LIGHT_GRAY;
    // These are string literals, so the compiler does not check them. They must be kept in step by
    // hand with the classes the other launchers name through Class.getName().
    GraphPanelLoader.setClassName("com.ixberel.lib.wp.graph.GraphPanel");
    BrowserPanelLoader.setClassName("com.ixberel.lib.wp.browserPanel.BrowserPanel");
    FunctionButtonsLoader.setClassName("com.ixberel.lib.wp.functionbuttons.FunctionButtons");
    ChatPanelLoader.setClassName("com.ixberel.lib.wp.chatPanel.ChatPanel");
    MultiVideoLoader.setClassName("com.ixberel.lib.wp.multiVideoPanel.MultiVideoPanel");
    DocCenterLoader.setClassName("com.ixberel.lib.wp.doccenterpanel.DocCenterPanel");
    AppShareLoader.setClassName("com.ixberel.lib.wp.appshare.AppSharePanel");
    PPTPanelLoader.setClassName("com.ixberel.lib.wp.ppt.PPTPanel");
    MemberPanelLoader.setClassName("com.ixberel.lib.wp.memberpanel.MemberPanel");
    VolumeBarLoader.setClassName("com.ixberel.lib.wp.functionbuttons.VolumeBar");
    // Started only after every loader has its class name.
    new ReplayFrame().start();
  }
}
