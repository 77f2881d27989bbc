package com.ixberel.pluginsample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixberel.cscommon.CSMember;
import com.ixberel.stubs.server.ConferenceServer;
import com.ixberel.wp.net.Packet;
import com.ixberel.wp.webcast.ClientRun;
import com.ixberel.wp.webcast.PluginFrame;
import com.ixberel.wp.webcast.PluginWrapper;
import com.ixberel.wp.webcast.WCWPFrame;
import com.ixberel.wp.wvfo.PeerClient;
import com.ixberel.wpapi.WPPanel;
import com.ixberel.wpapi.WPPanel0;
import com.ixberel.wpcommon.Plugin;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

/**
 * A customer's client started with a plug-in style opens the home plug-in the server offers
 * (CSHome) and, on request, its client plug-ins; plug-in messages go both ways between it and another member, and a representative's
 * SwConfReq moves the customer into the room.
 */
public class CSHomeTest {
	static final char[] STCS = { 'S', 'T', 'C', 'S' };

	/** A home plug-in list with CSHome, and a representative "bob". */
	static ConferenceServer server() throws Exception {
		ConferenceServer server = ClientRun.server("eSupport", null);
		Vector<Plugin> v = new Vector<Plugin>();
		v.add(new Plugin("eSupport", "home", "", CSHome.class.getName(), "about:blank"));
		v.add(new Plugin("Notes", "client", "", WPPanel0.class.getName(), ""));
		server.setPlugins("eSupport", v);
		server.setRepresentativePassword("bob", "rpw");
		return server;
	}

	/** Type and body of a plug-in packet for STCS. */
	static Object body(Packet p, int type) {
		assertNotNull(p);
		byte[] d = Arrays.copyOfRange(p.data, p.off, p.off + p.len);
		assertEquals("STCS", new String(d, 0, 4));
		assertEquals(type, d[4]);
		return d.length == 5 ? null : WPPanel.getObject(Arrays.copyOfRange(d, 5, d.length));
	}

	@Test
	public void customerGetsTheHomePluginAndIsServed() throws Exception {
		ConferenceServer server = server();
		ClientRun.start("com.ixberel.wp.full.Main", server, "conference=eSupport", "username=alice", "style=customer");
		PluginFrame frame = ClientRun.frame(PluginFrame.class);
		CSHome home = ClientRun.find(frame, CSHome.class);
		assertNotNull(home);
		// the server's client plug-ins, launched by a plug-in, open as a card of the main window
		Vector clients = home.getPlugins();
		assertEquals(1, clients.size());
		home.launchPlugin((Plugin) clients.elementAt(0), "");
		WCWPFrame main = ClientRun.frame(WCWPFrame.class);
		assertTrue(ClientRun.waitFor(() -> {
			PluginWrapper w = ClientRun.find(main, PluginWrapper.class);
			return w != null && w.isShowing() && w.getWpp() instanceof WPPanel0;
		}));

		// the representative (a protocol-level member) signs in: wrong password, then the right one
		PeerClient bob = new PeerClient(server, "eSupport", "bob", "").join();
		assertTrue(bob.awaitJoined());
		Vector<String> login = new Vector<String>(Arrays.asList("bob", "nope"));
		bob.conn.sendCustomMessageToServer(STCS, (byte) 3, WPPanel.getBytes(login));
		body(bob.nextPacket('b'), 4);
		login.set(1, "rpw");
		bob.conn.sendCustomMessageToServer(STCS, (byte) 3, WPPanel.getBytes(login));
		body(bob.nextPacket('b'), 3);
		Vector list = (Vector) body(bob.nextPacket('b'), 1);
		CSMember alice = (CSMember) list.elementAt(0);
		assertEquals("alice", alice.ui.getUsername());
		assertEquals("customer", alice.style);

		// the plug-in's message to all reaches the other member as the same plug-in's message
		home.sendMessageToAll((byte) 7, WPPanel.getBytes("hello"));
		assertEquals("hello", body(bob.nextPacket('a'), 7));

		// the representative's SwConfReq to the plug-in moves the customer into the room
		SwConfReq req = new SwConfReq();
		req.conf = "room1";
		req.pass = "StEsS";
		bob.conn.sendCustomMessage(STCS, alice.ui, (byte) 2, WPPanel.getBytes(req));
		PeerClient carol = new PeerClient(server, "room1", "carol", "").join();
		assertTrue(carol.hasMembers("alice", "carol"));
		assertTrue(bob.hasMembers("bob"));
	}
}
