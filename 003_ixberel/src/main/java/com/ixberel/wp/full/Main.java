/*
 * Starts the full web client. It first sets the shared JGraphX shadow colour and gives each of ten
 * component factories the name of the panel class it is to use. It then hands the command-line
 * arguments unchanged to the applet's own static entry point. All of this setup is static and
 * finishes before that entry point is called.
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

import java.awt.Color;

public class Main
{

    public Main()
    {
    }

    public static void main(String[] args)
    {
        // A static, process-wide setting, so it affects every JGraphX component drawn afterwards,
        // not just one graph.
        mxSwingConstants.SHADOW_COLOR = Color.LIGHT_GRAY;
        // The names come from class literals, so a renamed or moved panel class fails at compile
        // time rather than at run time.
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

        // Runs last, so the factories are already configured when the applet's entry point begins.
        WCWPApplet.main(args);
    }

}
