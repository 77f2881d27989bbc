package com.ixberel.wp.wvfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixberel.stubs.server.ConferenceServer;
import com.ixberel.wp.net.GroupServerEvent;
import com.ixberel.wp.webcast.ClientRun;
import com.ixberel.wp.webcast.WCWPFrame;
import com.ixberel.wp.webcast.WCWPPanel;
import com.ixberel.wpcommon.SCMsgTypes;
import com.ixberel.wpcommon.TextMessage;

import java.awt.EventQueue;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** A private message of the running client reaches only its addressee; the answer shows in the private chat window. */
public class PrivateChatTest {

	static void type(TextField input, String text) {
		input.setText(text);
		input.dispatchEvent(new ActionEvent(input, ActionEvent.ACTION_PERFORMED, text));
	}

	@Test
	public void aPrivateMessageReachesOnlyItsAddressee() throws Exception {
		ConferenceServer server = ClientRun.server("emDemo", null);
		ClientRun.start("com.ixberel.wp.full.Main", server, "conference=emDemo", "username=alice");
		WCWPFrame frame = ClientRun.frame(WCWPFrame.class);
		PeerClient bob = new PeerClient(server, "emDemo", "bob", "").join();
		PeerClient carol = new PeerClient(server, "emDemo", "carol", "").join();
		assertTrue(bob.awaitJoined() && carol.awaitJoined());
		MemberListPane members = ClientRun.scrolled(frame, MemberListPane.class);
		assertTrue(ClientRun.waitFor(() -> members.getItemCount() == 3));

		// "Private Chat" on bob in the member list opens the window; alice types, presses Enter,
		// then presses Enter on an empty field
		PrivateChatFrame[] pcf = new PrivateChatFrame[1];
		EventQueue.invokeAndWait(() -> {
			pcf[0] = WCWPPanel.memberPnl.openPrivateChatFrame(bob.me.getKey());
			pcf[0].restore();
			TextField input = ClientRun.find(pcf[0], TextField.class);
			type(input, "just between us");
			type(input, "");
			type(input, "and this");
		});
		TextMessage got = (TextMessage) bob.nextStatus(SCMsgTypes.SC_PrivateMessages).getData();
		assertEquals("alice", got.getUserName());
		assertEquals("just between us", got.getMessage());
		assertEquals("and this", ((TextMessage) bob.nextStatus(SCMsgTypes.SC_PrivateMessages).getData()).getMessage());
		assertEquals(2, pcf[0].chatPane.getComponentCount());

		// carol gets the public text alice sends next, and no private message before it
		frame.getChatPanel().sendText("for everyone");
		GroupServerEvent e;
		while ((e = carol.status.poll(PeerClient.WAIT, TimeUnit.SECONDS)) != null
				&& !(e.getDataType() == SCMsgTypes.SC_Messages && ((TextMessage) ((Vector) e.getData()).get(0)).getMessage().equals("for everyone"))) {
			assertTrue(e.getDataType() != SCMsgTypes.SC_PrivateMessages);
		}
		assertTrue(e != null);

		// bob answers: it shows in alice's window with him
		bob.conn.sendPrivateMessage(bob.member("alice").getKey(), new TextMessage(bob.me.getKey(), "noted"));
		assertTrue(ClientRun.waitFor(() -> pcf[0].chatPane.getComponentCount() == 3
				&& pcf[0].chatPane.getMessage(2).getMessage().equals("noted")));
	}
}
