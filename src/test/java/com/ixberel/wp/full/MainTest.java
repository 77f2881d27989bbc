package com.ixberel.wp.full;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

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
import com.ixberel.stubs.server.ConferenceServer;
import com.ixberel.wp.webcast.ClientRun;
import com.ixberel.wp.webcast.WCWPFrame;
import com.ixberel.wp.webcast.WCWPPanel;
import com.mxgraph.swing.util.mxSwingConstants;

import java.awt.Color;
import java.awt.Component;

import org.junit.Test;

/** wp.full.Main registers the full module set before the client starts. */
public class MainTest {

	@Test
	public void startsWithEveryModuleOfTheFullSet() throws Exception {
		ConferenceServer server = ClientRun.server("emDemo", null);
		ClientRun.start("com.ixberel.wp.full.Main", server, "conference=emDemo", "username=alice");
		assertFullModules(ClientRun.frame(WCWPFrame.class));
	}

	/** Each factory created the real module class, and the modules are on the main window. */
	static void assertFullModules(WCWPFrame frame) {
		assertEquals(Color.LIGHT_GRAY, mxSwingConstants.SHADOW_COLOR);
		Object[] modules = { WCWPPanel.browserPnl, WCWPPanel.buttonPnl, WCWPPanel.pptPnl, WCWPPanel.videoPnl,
				WCWPPanel.chatPnl, WCWPPanel.memberPnl, WCWPPanel.docCenterPnl, WCWPPanel.appSharePnl,
				WCWPPanel.wb2Pnl, WCWPPanel.volumeBar };
		Class<?>[] real = { BrowserPanel.class, FunctionButtons.class, PPTPanel.class, MultiVideoPanel.class,
				ChatPanel.class, MemberPanel.class, DocCenterPanel.class, AppSharePanel.class, GraphPanel.class,
				VolumeBar.class };
		for (int i = 0; i < real.length; i++) {
			assertSame(real[i], modules[i].getClass());
			Component c = (Component) modules[i];
			while (c.getParent() != null) {
				c = c.getParent();
			}
			assertSame(real[i].getSimpleName(), frame, c);
		}
	}
}
