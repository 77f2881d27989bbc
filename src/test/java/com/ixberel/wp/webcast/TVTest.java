package com.ixberel.wp.webcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixberel.stubs.server.ConferenceServer;
import com.ixberel.wp.net.Packet;
import com.ixberel.wp.wvfo.PeerClient;
import com.ixberel.wpcommon.PresentResponse;
import com.ixberel.wpcommon.PresentTypes;
import com.ixberel.wpcommon.SCMsgTypes;
import com.ixberel.wpcommon.UserInfo;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * TV broadcast station: the running client, opened as a station from the Options menu, obeys the
 * TV remote control commands ('C' packets, {int command; Object argument}) another member sends it.
 */
public class TVTest {
	static WCWPFrame frame;
	static WCWPPanel alice;
	static PeerClient bob;

	@BeforeClass
	public static void start() throws Exception {
		ConferenceServer server = ClientRun.server("emDemo", null);
		ClientRun.start("com.ixberel.wp.full.Main", server, "conference=emDemo", "username=alice");
		frame = ClientRun.frame(WCWPFrame.class);
		alice = frame.conference;
		bob = new PeerClient(server, "emDemo", "bob", "").join();
		assertTrue(bob.awaitJoined());
		assertTrue(bob.hasMembers("alice", "bob"));
		assertTrue(ClientRun.waitFor(() -> frame.getMenuBar() != null));
	}

	static void command(int command, Object argument) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeInt(command);
		out.writeObject(argument);
		out.close();
		Packet p = new Packet(bytes.toByteArray());
		p.type = 'C';
		p.dest = bob.member("alice").getTmpID();
		bob.conn.sendP2PData(p);
	}

	@Test
	public void remoteCommandsTurnTheStationsTVOnAndOff() throws Exception {
		// not a station yet: the command is ignored
		command(1, "ON");
		Thread.sleep(1000);
		assertFalse(alice.tvOn);

		ClientRun.choose(frame, "Open TV Broadcast Station");
		Vector stations = (Vector) bob.nextStatus(SCMsgTypes.SC_TVStation).getData();
		assertEquals("alice", ((UserInfo) stations.elementAt(0)).getUsername());

		// power on: the station presents its TV as the main video
		command(1, "ON");
		PresentResponse begin = (PresentResponse) bob.nextStatus(SCMsgTypes.SC_PresentBegin).getData();
		assertEquals("alice", begin.userInfo.getUsername());
		assertEquals(PresentTypes.VIDEO, begin.type);
		assertTrue(ClientRun.waitFor(() -> alice.tvOn && alice.videoStatus == WCWPPanel.ON));

		// a channel goes to the tuner (the native stand-in has none); power off ends the presentation
		command(2, Integer.valueOf(7));
		command(0, "OFF");
		assertNotNull(bob.nextStatus(SCMsgTypes.SC_PresentEnd));
		assertTrue(ClientRun.waitFor(() -> !alice.tvOn && alice.videoStatus == WCWPPanel.OFF));
	}
}
