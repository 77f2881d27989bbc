package com.ixberel.wp.webcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixberel.lib.wp.appshare.AppSharePanel;
import com.ixberel.stubs.server.ConferenceServer;
import com.ixberel.wp.wvfo.GiveControlDialog;
import com.ixberel.wp.wvfo.PeerClient;
import com.ixberel.wp.wvfo.SetASSpeedDialog;
import com.ixberel.wpcommon.PresentResponse;
import com.ixberel.wpcommon.RemoteControlRequest;
import com.ixberel.wpcommon.SCMsgTypes;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.junit.Test;

/**
 * Desktop sharing started by a running client (alice): she picks the colour depth, the others
 * see her present, she hands the control to bob, and stops.
 */
public class AppSharePresenterTest {

	/** Presses the button labelled text in the dialog. */
	static void press(Container dlg, String text) {
		for (Component c : ((Container) dlg.getComponent(0)).getComponents()) {
			if (c instanceof Button && ((Button) c).getLabel().equals(text)) {
				for (ActionListener l : ((Button) c).getActionListeners()) {
					l.actionPerformed(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, text));
				}
			}
		}
	}

	@Test
	public void sharesTheDesktopAndHandsTheControl() throws Exception {
		ConferenceServer server = ClientRun.server("emDemo", null);
		ClientRun.start("com.ixberel.wp.full.Main", server, "conference=emDemo", "username=alice");
		WCWPPanel alice = ClientRun.frame(WCWPFrame.class).conference;
		PeerClient bob = new PeerClient(server, "emDemo", "bob", "").join();
		assertTrue(bob.awaitJoined());
		assertTrue(bob.hasMembers("alice", "bob"));
		assertTrue(ClientRun.waitFor(() -> alice.getMembers().size() == 2));

		// Share: asked how to share (image-perfect = 16 bits per pixel), then presenting
		EventQueue.invokeLater(alice::turnScreenSharing);
		SetASSpeedDialog speed = ClientRun.frame(SetASSpeedDialog.class);
		for (Component c : ((Container) speed.getComponent(0)).getComponents()) {
			if (c instanceof Checkbox && ((Checkbox) c).getLabel().startsWith("Image-perfect")) {
				((Checkbox) c).setState(true);
			}
		}
		press(speed, "OK");
		PresentResponse begin = (PresentResponse) bob.nextStatus(SCMsgTypes.SC_PresentBegin).getData();
		assertEquals("alice", begin.userInfo.getUsername());
		assertTrue(ClientRun.waitFor(() -> alice.isSharingDesktop() && alice.asManager.getState() == 2));
		assertEquals(16, ((AppSharePanel) WCWPPanel.appSharePnl).getAppShareCanvas().getBitsPerPixel());

		// Control: bob is picked in the dialog; the grant reaches him and alice
		EventQueue.invokeLater(alice::turnRemoteControl);
		GiveControlDialog give = ClientRun.frame(GiveControlDialog.class);
		List members = ClientRun.find(give, List.class);
		assertEquals(1, members.getItemCount());
		members.select(0);
		press(give, "OK");
		RemoteControlRequest grant = (RemoteControlRequest) bob.nextStatus(SCMsgTypes.SC_RemoteControlBegin).getData();
		assertEquals("bob", grant.controller.getUsername());
		assertEquals("alice", grant.owner.getUsername());
		assertTrue(ClientRun.waitFor(() -> alice.getScreenController() != null
				&& alice.getScreenController().getUsername().equals("bob")));

		// Share again stops: the others see the end, alice is idle
		EventQueue.invokeLater(alice::turnScreenSharing);
		PresentResponse end = (PresentResponse) bob.nextStatus(SCMsgTypes.SC_PresentEnd).getData();
		assertEquals("alice", end.userInfo.getUsername());
		assertTrue(ClientRun.waitFor(() -> !alice.isSharingDesktop() && alice.asManager.getState() == 0));
	}
}
