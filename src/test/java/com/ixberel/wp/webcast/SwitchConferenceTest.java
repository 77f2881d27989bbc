package com.ixberel.wp.webcast;

import static org.junit.Assert.assertTrue;

import com.ixberel.emapi.meetingctrl.IMeetingController;
import com.ixberel.stubs.server.ConferenceServer;
import com.ixberel.wp.wvfo.MemberListPane;
import com.ixberel.wp.wvfo.PeerClient;
import com.ixberel.wp.wvfo.SwitchConferenceDlg;

import java.awt.EventQueue;
import java.awt.TextField;
import java.util.ArrayList;

import org.junit.Test;

/** Switch Conference, as a module asks the meeting controller for it, takes the user, with the new conference's password, to that conference. */
public class SwitchConferenceTest {

	@Test
	public void switchingConferenceMovesTheUser() throws Exception {
		ConferenceServer server = ClientRun.server("emOther", "pw2");
		ClientRun.start("com.ixberel.wp.full.Main", server, "conference=emDemo", "username=alice");
		WCWPFrame frame = ClientRun.frame(WCWPFrame.class);
		PeerClient bob = new PeerClient(server, "emDemo", "bob", "").join();
		PeerClient carol = new PeerClient(server, "emOther", "carol", "pw2").join();
		assertTrue(bob.hasMembers("alice", "bob"));

		IMeetingController controller = frame.getChatPanel();
		EventQueue.invokeLater(controller::switchConference);
		SwitchConferenceDlg dlg = ClientRun.frame(SwitchConferenceDlg.class);
		ArrayList<TextField> fields = new ArrayList<TextField>();
		ClientRun.collect(dlg, TextField.class, fields);
		fields.forEach(f -> f.setText(f.getText().equals("emDemo") ? "emOther" : "pw2"));
		ClientRun.press(dlg, "OK");

		assertTrue(carol.hasMembers("alice", "carol"));
		assertTrue(bob.hasMembers("bob"));
		MemberListPane members = ClientRun.scrolled(frame, MemberListPane.class);
		assertTrue(ClientRun.waitFor(() -> members.getItemCount() == 2));
	}
}
