package com.ixberel.wp.whiteboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixberel.stubs.server.ConferenceServer;
import com.ixberel.wp.net.Packet;
import com.ixberel.wp.webcast.ClientRun;
import com.ixberel.wp.webcast.WCWPFrame;
import com.ixberel.wp.wvfo.PeerClient;
import com.ixberel.wpcommon.PresentTypes;
import com.ixberel.wpcommon.SCMsgTypes;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.util.Vector;

import org.junit.Test;

/**
 * A member who joins while another presents on the whiteboard gets the pages the server keeps
 * for it, on the page being shown, and then what the presenter draws.
 */
public class WhiteboardLateJoinTest {

	@Test
	public void lateJoinerGetsTheParkedPagesThenTheDrawing() throws Exception {
		PeerClient.loadNatives();
		ConferenceServer server = ClientRun.server("emDemo", null);
		PeerClient bob = new PeerClient(server, "emDemo", "bob", "").join();
		assertTrue(bob.awaitJoined());
		bob.conn.requestPresentBegin(PresentTypes.WHITEBOARD, null);
		assertNotNull(bob.nextStatus(SCMsgTypes.SC_PresentReqGranted));
		// bob's board: page 1 empty, page 2 with a red oval, page 2 shown
		Vector<Vector<Object>> pages = new Vector<Vector<Object>>();
		pages.add(new Vector<Object>());
		pages.add(new Vector<Object>());
		pages.get(1).add(shape(DrawingPanel.OVAL, Color.red, 50, 50, 250, 150));
		bob.conn.setWBPages(Whiteboard.makePacket('A', 1, pages));
		bob.conn.setWBIndex(Whiteboard.makePacket('G', 1, null));
		bob.conn.getSharedFileList();
		assertNotNull(bob.nextStatus(SCMsgTypes.SC_FileList));

		ClientRun.start("com.ixberel.wp.full.Main", server, "conference=emDemo", "username=alice");
		Whiteboard board = ClientRun.find(ClientRun.frame(WCWPFrame.class), Whiteboard.class);
		assertTrue(ClientRun.waitFor(() -> board.vPages.size() == 2 && board.curPage == 1));
		DrawingPanel page = board.getCurrentPage();
		assertEquals(1, page.getObjects().size());
		assertTrue(ClientRun.waitFor(() -> onScreen(page, 150, 50, Color.red)));

		Packet p = new Packet(Whiteboard.makePacket('O', 1, shape(DrawingPanel.RECT, Color.blue, 100, 200, 300, 300)));
		p.type = 'W';
		bob.conn.sendP2PData(p);
		assertTrue(ClientRun.waitFor(() -> page.getObjects().size() == 2));
		assertTrue(ClientRun.waitFor(() -> onScreen(page, 200, 200, Color.blue)));
	}

	static DrawingPanel.DrawnObject shape(int type, Color color, int x1, int y1, int x2, int y2) {
		DrawingPanel.DrawnObject o = new DrawingPanel.DrawnObject(type, color, Color.white);
		o.x1 = x1;
		o.y1 = y1;
		o.x2 = x2;
		o.y2 = y2;
		return o;
	}

	/**
	 * True when the screen shows this colour around (x,y) of the page (within 20 pixels: the frame
	 * may sit a few pixels off where it reports itself without a window manager).
	 */
	static boolean onScreen(DrawingPanel c, int x, int y, Color color) {
		try {
			Point p = c.getLocationOnScreen();
			BufferedImage shot = new Robot().createScreenCapture(new Rectangle(p.x + x - 20, p.y + y - 20, 41, 41));
			for (int i = 0; i < shot.getWidth(); i++) {
				for (int j = 0; j < shot.getHeight(); j++) {
					if (shot.getRGB(i, j) == color.getRGB()) {
						return true;
					}
				}
			}
		} catch (Exception e) {
		}
		return false;
	}
}
