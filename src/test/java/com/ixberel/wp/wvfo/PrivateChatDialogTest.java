package com.ixberel.wp.wvfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixberel.stubs.server.ConferenceServer;
import com.ixberel.wp.webcast.ClientRun;
import com.ixberel.wpcommon.SCMsgTypes;
import com.ixberel.wpcommon.TextMessage;

import java.awt.EventQueue;
import java.awt.Window;
import java.util.Arrays;

import org.junit.Test;

/**
 * A client with the placeholder modules (WCWPApplet alone: no member panel) shows a private
 * message in a private chat dialog, one for each peer, and the answer typed there reaches the
 * sender.
 */
public class PrivateChatDialogTest {

	@Test
	public void aClientWithoutMemberPanelAnswersInAPrivateChatDialog() throws Exception {
		ConferenceServer server = ClientRun.server("emDemo", null);
		ClientRun.startClient(server, "conference=emDemo", "username=alice");
		PeerClient bob = new PeerClient(server, "emDemo", "bob", "").join();
		assertTrue(bob.hasMembers("alice", "bob"));
		String alice = bob.member("alice").getKey();

		bob.conn.sendPrivateMessage(alice, new TextMessage(bob.me.getKey(), "are you there?"));
		PrivateChatDialog dlg = ClientRun.frame(PrivateChatDialog.class);
		assertTrue(ClientRun.waitFor(() -> dlg.chatPane.getComponentCount() == 1));
		EventQueue.invokeAndWait(() -> PrivateChatTest.type(dlg.inputTF, "yes"));
		TextMessage got = (TextMessage) bob.nextStatus(SCMsgTypes.SC_PrivateMessages).getData();
		assertEquals("alice", got.getUserName());
		assertEquals("yes", got.getMessage());

		// bob's next message goes to the same window, and no other private chat window opens
		bob.conn.sendPrivateMessage(alice, new TextMessage(bob.me.getKey(), "good"));
		assertTrue(ClientRun.waitFor(() -> dlg.chatPane.getComponentCount() == 3));
		assertEquals(1, Arrays.stream(Window.getWindows())
				.filter(w -> (w instanceof PrivateChatDialog || w instanceof PrivateChatFrame) && w.isShowing()).count());
	}
}
