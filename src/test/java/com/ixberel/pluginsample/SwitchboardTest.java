package com.ixberel.pluginsample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixberel.cscommon.CSMember;
import com.ixberel.jni.ui.WinShell;
import com.ixberel.stubs.server.ConferenceServer;
import com.ixberel.wp.webcast.ClientRun;
import com.ixberel.wp.webcast.PluginFrame;
import com.ixberel.wp.wvfo.PeerClient;
import com.ixberel.wpapi.WPPanel;

import java.awt.EventQueue;
import java.awt.event.MouseEvent;
import java.io.File;

import org.junit.After;
import org.junit.Test;

/**
 * The representative's client: a refused sign-in says so, the sign-in shows the switchboard with
 * the waiting customer, and serving the customer opens a room client for the representative and
 * sends the customer there.
 */
public class SwitchboardTest {

	@After
	public void endLaunchedClients() {
		ProcessHandle.current().children().forEach(ProcessHandle::destroy);
	}

	@Test
	public void representativeServesTheWaitingCustomer() throws Exception {
		ConferenceServer server = CSHomeTest.server();
		PeerClient.loadNatives();
		PeerClient alice = new PeerClient(server, "eSupport", "alice", "").join();
		assertTrue(alice.awaitJoined());
		CSMember m = new CSMember();
		m.ui = alice.me;
		m.style = "customer";
		m.msg = "printer";
		alice.conn.sendCustomMessageToServer(CSHomeTest.STCS, (byte) 1, WPPanel.getBytes(m));

		// started with the conference password as the sign-in, which is not bob's
		ClientRun.start("com.ixberel.wp.full.Main", server, "conference=eSupport", "username=bob",
				"style=representative");
		MsgDlg refused = ClientRun.frame(MsgDlg.class);
		assertEquals("The name or password is incorrect.", refused.mllMsg.getText());
		ClientRun.press(refused, "OK");

		PluginFrame frame = ClientRun.frame(PluginFrame.class);
		CSHome home = ClientRun.find(frame, CSHome.class);
		home.loginPanel.tfUser.setText("bob");
		home.loginPanel.tfPassword.setText("rpw");
		ClientRun.press(frame, "Sign In");
		MLPanel list = home.switchboardPanel.mLPanel;
		assertTrue(ClientRun.waitFor(() -> home.switchboardPanel.isShowing() && list.vML.size() == 1));
		assertEquals("alice", ((CSMember) list.vML.elementAt(0)).ui.getUsername());

		EventQueue.invokeLater(() -> list.dispatchEvent(
				new MouseEvent(list, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 30, 30, 1, false)));
		assertTrue(ClientRun.waitFor(() -> list.getSelectedIndex() == 0));
		// the room client is a new start of the program on this machine (10 s restart guard)
		new File(WinShell.getAppConfDir(), "lastStart.ini").delete();
		ClientRun.press(frame, "Provide Service");
		ConfListDialog rooms = ClientRun.frame(ConfListDialog.class);
		assertEquals("Virtual Room 1 (0)", rooms.listRooms.getItem(0));
		rooms.listRooms.select(0);
		ClientRun.press(rooms, "OK");

		SwConfReq req = (SwConfReq) CSHomeTest.body(alice.nextPacket('a'), 2);
		assertEquals("room1", req.conf);
		// the customer's plug-in takes the customer there (CSHomeTest); here the member does it
		PeerClient inRoom = new PeerClient(server, req.conf, "alice", req.pass).join();
		assertTrue(inRoom.hasMembers("alice", "bob(R)"));
		assertTrue(ClientRun.waitFor(() -> list.vML.isEmpty()));
	}
}
