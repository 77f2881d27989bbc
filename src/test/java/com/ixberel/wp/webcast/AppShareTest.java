package com.ixberel.wp.webcast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixberel.lib.wp.appshare.AppSharePanel;
import com.ixberel.stubs.server.ConferenceServer;
import com.ixberel.wp.appshare.AppShareCanvas;
import com.ixberel.wp.appshare.WCASPresenter;
import com.ixberel.wp.net.Packet;
import com.ixberel.wp.wvfo.PeerClient;
import com.ixberel.wpcommon.PresentTypes;
import com.ixberel.wpcommon.RemoteControlRequest;
import com.ixberel.wpcommon.SCMsgTypes;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Desktop sharing seen by a running client (alice, the viewer): bob presents his screen through
 * the presenter's own packet encoder, alice's canvas decodes and draws it, and the control bob
 * grants lets alice's mouse reach him.
 */
public class AppShareTest {

	/** The presenter's screen configuration (ServerInit as WCASPresenter rewrites it: 8 bpp, 3-3-2). */
	static byte[] screenConfig(int w, int h) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.write(new byte[] {4, 0, 0, 0});
		d.writeShort(w);
		d.writeShort(h);
		d.write(new byte[] {8, 8, 0, 1, 0, 7, 0, 7, 0, 3, 0, 3, 6, 0, 0, 0});
		d.writeInt(4);
		d.writeBytes("bob ");
		return b.toByteArray();
	}

	/** One raw-encoded screen update: the upper half red (pixel 7), the lower half blue (192). */
	static byte[] screenUpdate(int w, int h) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.write(new byte[] {0, 0});
		d.writeShort(1);
		d.writeShort(0);
		d.writeShort(0);
		d.writeShort(w);
		d.writeShort(h);
		d.writeInt(0);
		for (int i = 0; i < w * h; i++) {
			d.write(i < w * h / 2 ? 7 : 192);
		}
		return b.toByteArray();
	}

	static int shown(AppShareCanvas canvas, int x, int y) {
		BufferedImage img = new BufferedImage(200, 150, BufferedImage.TYPE_INT_RGB);
		canvas.paint(img.getGraphics());
		return img.getRGB(x, y) & 0xffffff;
	}

	@Test
	public void viewsTheSharedScreenAndControlsIt() throws Exception {
		ConferenceServer server = ClientRun.server("emDemo", null);
		ClientRun.start("com.ixberel.wp.full.Main", server, "conference=emDemo", "username=alice");
		WCWPFrame frame = ClientRun.frame(WCWPFrame.class);
		WCWPPanel alice = frame.conference;
		PeerClient bob = new PeerClient(server, "emDemo", "bob", "").join();
		assertTrue(bob.awaitJoined());
		assertTrue(bob.hasMembers("alice", "bob"));

		// bob starts sharing: alice becomes a viewer and is shown the Desktop tab
		bob.conn.requestPresentBegin(PresentTypes.SCREEN_SHARING, null);
		// the viewer starts, then the tab changes
		assertTrue(ClientRun.waitFor(() -> alice.asManager.getState() == 1
				&& WCWPPanel.CARD_APPSHARE.equals(alice.cardPnl.getSelectedCard())));
		assertEquals(WCWPPanel.CARD_APPSHARE, alice.cardPnl.getSelectedCard());
		assertEquals("bob", alice.getScreenPresenter().getUsername());

		// his screen goes out as the presenter sends it: the configuration ('F'), then the update
		// in 8192-byte pieces (S, D, L)
		WCASPresenter presenter = new WCASPresenter();
		presenter.setServerConnection(bob.conn);
		presenter.sendData(screenConfig(200, 150), 'F', (short) 0);
		presenter.sendData(screenUpdate(200, 150));
		AppShareCanvas canvas = ((AppSharePanel) WCWPPanel.appSharePnl).getAppShareCanvas();
		assertTrue(ClientRun.waitFor(() -> shown(canvas, 10, 140) == 0x0000ff));
		assertEquals(0xff0000, shown(canvas, 190, 10));
		assertEquals(200, canvas.getPreferredSize().width);

		// Presentation > Show Shared Screen in Full Screen; CTRL + ENTER brings it back
		frame.showSharedScreenInFullScreen();
		assertTrue(ClientRun.waitFor(() -> SwingUtilities.getWindowAncestor(canvas) != frame && canvas.isShowing()));
		canvas.dispatchEvent(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
				InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_ENTER, '\n'));
		assertTrue(ClientRun.waitFor(() -> SwingUtilities.getWindowAncestor(canvas) == frame));

		// bob hands the control to alice; her mouse on the shared screen reaches him
		bob.conn.requestRemoteControlBegin(bob.member("alice"));
		RemoteControlRequest grant = (RemoteControlRequest) bob.nextStatus(SCMsgTypes.SC_RemoteControlBegin).getData();
		assertEquals("alice", grant.controller.getUsername());
		assertTrue(ClientRun.waitFor(() -> alice.getScreenController() != null));
		canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
				InputEvent.BUTTON1_DOWN_MASK, 30, 40, 1, false, MouseEvent.BUTTON1));
		Packet input = bob.nextPacket('A');
		assertNotNull(input);
		assertEquals(bob.member("alice").getTmpID(), input.dest);
		assertArrayEquals(new byte[] {5, 1, 0, 30, 0, 40}, input.data);

		// bob stops: alice's viewer goes idle and the shared screen is cleared
		bob.conn.requestPresentEnd(PresentTypes.SCREEN_SHARING);
		assertTrue(ClientRun.waitFor(() -> alice.asManager.getState() == 0));
		assertTrue(alice.getScreenPresenter() == null && alice.getScreenController() == null);
		assertTrue(shown(canvas, 10, 140) != 0x0000ff);
	}
}
