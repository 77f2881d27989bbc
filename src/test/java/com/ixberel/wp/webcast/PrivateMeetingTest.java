package com.ixberel.wp.webcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixberel.stubs.server.ConferenceServer;
import com.ixberel.wp.awt.CreateFUGDialog;
import com.ixberel.wp.awt.ReqFUGDialog;
import com.ixberel.wp.net.Packet;
import com.ixberel.wp.wvfo.PeerClient;

import java.awt.TextArea;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

/**
 * Private meetings: an invitation reaches the invitee, and accepting it takes invitee and
 * inviter to the private meeting. alice (the client) invites bob, then bob invites alice.
 */
public class PrivateMeetingTest {

	@Test
	public void invitationReachesInviteeAndAcceptingMovesBoth() throws Exception {
		ConferenceServer server = ClientRun.server("emDemo", null);
		ClientRun.start("com.ixberel.wp.full.Main", server, "conference=emDemo", "username=alice");
		WCWPFrame frame = ClientRun.frame(WCWPFrame.class);
		PeerClient bob = new PeerClient(server, "emDemo", "bob", "").join();
		assertTrue(bob.hasMembers("alice", "bob"));

		// File > Private Meeting: alice invites bob
		assertTrue(ClientRun.waitFor(() -> frame.getMenuBar() != null));
		ClientRun.choose(frame, "Private Meeting");
		CreateFUGDialog create = ClientRun.frame(CreateFUGDialog.class);
		ClientRun.find(create, TextArea.class).setText("bob");
		ClientRun.press(create, "Ok");
		Packet p = bob.nextPacket(WCWPPanel.PKT_PRIVATE_MEETING);
		assertNotNull(p);
		Vector v = read(p);
		assertEquals(Arrays.asList("emDemo-alice", "alice", new Vector<String>(Arrays.asList("bob"))), v);

		// bob attends, as the client does: answers alice and goes there; alice follows
		send(bob, p.dest, "emDemo-alice");
		rejoin(bob, "emDemo-alice");
		assertTrue(bob.hasMembers("alice", "bob"));

		// bob invites alice back: the client asks alice, who attends and answers
		bob.packets.clear();
		Vector<Object> inv = new Vector<Object>(Arrays.asList("emDemo-bob", "bob", new Vector<String>(Arrays.asList("alice"))));
		send(bob, bob.member("alice").getTmpID(), inv);
		ClientRun.press(ClientRun.frame(ReqFUGDialog.class), "Attend");
		assertEquals(Arrays.asList("emDemo-bob"), read(bob.nextPacket(WCWPPanel.PKT_PRIVATE_MEETING)));
		rejoin(bob, "emDemo-bob");
		assertTrue(bob.hasMembers("alice", "bob"));
	}

	static Vector read(Packet p) throws Exception {
		return (Vector) new ObjectInputStream(new ByteArrayInputStream(p.data, p.off, p.len)).readObject();
	}

	static void send(PeerClient from, short dest, Object body) throws Exception {
		Vector v = body instanceof Vector ? (Vector) body : new Vector<Object>(Arrays.asList(body));
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(bos);
		oos.writeObject(v);
		oos.close();
		Packet p = new Packet(bos.toByteArray());
		p.type = WCWPPanel.PKT_PRIVATE_MEETING;
		p.dest = dest;
		from.conn.sendP2PData(p);
	}

	static void rejoin(PeerClient peer, String conference) {
		peer.members = new Vector();
		peer.conn.setConferenceName(conference);
		peer.conn.join("none");
	}
}
