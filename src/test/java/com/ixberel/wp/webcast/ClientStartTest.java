package com.ixberel.wp.webcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixberel.stubs.server.ConferenceServer;
import com.ixberel.wp.wvfo.ChatPane;
import com.ixberel.wp.wvfo.MemberListPane;
import com.ixberel.wp.wvfo.PeerClient;
import com.ixberel.wpcommon.TextMessage;

import org.junit.Test;

/** The client started as a user starts it joins, shows the members and chat, and logs out. */
public class ClientStartTest {

	@Test
	public void joinsShowsMembersAndChatThenLogsOut() throws Exception {
		ConferenceServer server = ClientRun.server("emDemo", null);
		ClientRun.start("com.ixberel.wp.full.Main", server, "conference=emDemo", "username=alice");
		WCWPFrame frame = ClientRun.frame(WCWPFrame.class);

		PeerClient bob = new PeerClient(server, "emDemo", "bob", "").join();
		assertTrue(bob.awaitJoined());
		assertTrue(bob.hasMembers("alice", "bob"));
		MemberListPane members = ClientRun.scrolled(frame, MemberListPane.class);
		assertTrue(ClientRun.waitFor(() -> members.getItemCount() == 2));

		bob.conn.sendMessage(new TextMessage(bob.me.getKey(), "hello alice"));
		ChatPane chat = ClientRun.scrolled(frame, ChatPane.class);
		assertTrue(ClientRun.waitFor(() -> chat.getComponentCount() > 0
				&& chat.getMessage(chat.getComponentCount() - 1).getMessage().equals("hello alice")));

		ClientRun.choose(frame, "Exit");
		assertTrue(bob.hasMembers("bob"));
		assertTrue(ClientRun.waitFor(() -> ClientRun.exitStatus != null));
		assertEquals(-1, ClientRun.exitStatus.intValue());

		// a second start within 10 s of the last one exits at once
		Thread.sleep(2500);
		ClientRun.exitStatus = null;
		try {
			WCWPApplet.main(new String[0]);
		} catch (SecurityException e) {
		}
		assertEquals(0, ClientRun.exitStatus.intValue());
	}
}
