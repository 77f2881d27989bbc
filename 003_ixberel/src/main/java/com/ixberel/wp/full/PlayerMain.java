/*
 * Starts the replay player. It sets the JGraphX shadow colour and gives each of ten component
 * factories the name of its panel class. It then creates a replay frame and starts it. The
 * configuration is static and is done before the frame is constructed.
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
import com.mxgraph.swing.util.mxSwingConstants;
import com.ixberel.wp.webcast.ReplayFrame;

import java.awt.Color;

/**
 *
 * Main class of the replay player.
 *
 */
public class PlayerMain
{



    public PlayerMain()
    {
    }

    public static void main(String [] args)
    {
        mxSwingConstants.SHADOW_COLOR = Color.LIGHT_GRAY;
        // Unlike the other entry points here, the class names are plain strings, so this class
        // imports no panel classes. A misspelt or renamed panel is not caught by the compiler; it
        // only shows up at run time, wherever the name is read.
        GraphFactory.setImplementation("com.ixberel.lib.wp.graph.GraphPanel");
        BrowserFactory.setImplementation("com.ixberel.lib.wp.browserPanel.BrowserPanel");
        FunctionButtonFactory.setImplementation("com.ixberel.lib.wp.functionbuttons.FunctionButtons");
        ChatFactory.setImplementation("com.ixberel.lib.wp.chatPanel.ChatPanel");
        MVideoFactory.setImplementation("com.ixberel.lib.wp.multiVideoPanel.MultiVideoPanel");
        DocCenterFactory.setImplementation("com.ixberel.lib.wp.doccenterpanel.DocCenterPanel");
        AppShareFactory.setImplementation("com.ixberel.lib.wp.appshare.AppSharePanel");
        PPTFactory.setImplementation("com.ixberel.lib.wp.ppt.PPTPanel");
        MemberFactory.setImplementation("com.ixberel.lib.wp.memberpanel.MemberPanel");
        VolumeBarFactory.setImplementation("com.ixberel.lib.wp.functionbuttons.VolumeBar");

        // Created only after every factory name has been set.
        ReplayFrame replay = new ReplayFrame();
        replay.start();
    }
}
