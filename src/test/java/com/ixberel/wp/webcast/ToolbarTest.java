package com.ixberel.wp.webcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixberel.lib.wp.functionbuttons.FunctionButtons;
import com.ixberel.stubs.server.ConferenceServer;
import com.ixberel.wp.awt.ImageTextButton;
import com.ixberel.wp.net.GroupServerEvent;
import com.ixberel.wp.wvfo.PeerClient;
import com.ixberel.wpcommon.ACLUtils;
import com.ixberel.wpcommon.MStateUtils;
import com.ixberel.wpcommon.PresentResponse;
import com.ixberel.wpcommon.PresentTypes;
import com.ixberel.wpcommon.SCMsgTypes;

import java.awt.Component;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.util.Hashtable;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The function-button toolbar of the running client: a button pressed with the mouse reaches the
 * server as its request, and the buttons follow the chairman state and the capabilities the
 * server hands out.
 */
public class ToolbarTest {
	static ConferenceServer server;
	static WCWPFrame frame;
	static FunctionButtons toolbar;
	static PeerClient bob;
	static String alice;

	@BeforeClass
	public static void start() throws Exception {
		server = ClientRun.server("emDemo", null);
		server.setChairmanPassword("emDemo", "mod");
		ClientRun.start("com.ixberel.wp.full.Main", server, "conference=emDemo", "username=alice",
				"moderator=alice", "moderatorSID=mod");
		frame = ClientRun.frame(WCWPFrame.class);
		toolbar = ClientRun.find(frame, FunctionButtons.class);
		bob = new PeerClient(server, "emDemo", "bob", "").join();
		assertTrue(bob.awaitJoined());
		assertTrue(bob.hasMembers("alice", "bob"));
		alice = bob.member("alice").getKey();
	}

	@Test
	public void buttonsReachTheServerAsTheirRequests() throws Exception {
		ImageTextButton hand = button("Raise Hand");
		ClientRun.click(hand);
		assertTrue(aliceState(true));
		assertTrue(ClientRun.waitFor(hand::isSelected));
		ClientRun.click(hand);
		assertTrue(aliceState(false));
		assertTrue(ClientRun.waitFor(() -> !hand.isSelected()));

		// a press let go outside the button does nothing, so the whiteboard request is all that goes
		Point p = ClientRun.settled(hand);
		Robot robot = new Robot();
		robot.mouseMove(p.x + hand.getWidth() / 2, p.y + hand.getHeight() / 2);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseMove(p.x + hand.getWidth() / 2, p.y + hand.getHeight() * 3);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		robot.waitForIdle();
		ImageTextButton wb = button("Whiteboard");
		ClientRun.click(wb);
		PresentResponse begin = (PresentResponse) bob.nextStatus(SCMsgTypes.SC_PresentBegin).getData();
		assertEquals(PresentTypes.WHITEBOARD, begin.type);
		assertEquals(alice, begin.userInfo.getKey());
		assertTrue(ClientRun.waitFor(wb::isSelected));
		assertFalse(hand.isSelected());
		ClientRun.click(wb);
		assertEquals(PresentTypes.WHITEBOARD, ((PresentResponse) bob.nextStatus(SCMsgTypes.SC_PresentEnd).getData()).type);
		assertTrue(ClientRun.waitFor(() -> !wb.isSelected()));
	}

	@Test
	public void chairmanAndCapabilitiesFromTheServerSetTheButtons() throws Exception {
		// alice came in as the moderator: polls and recording are hers
		assertTrue(ClientRun.waitFor(() -> button("Poll").isVisible() && button("Record").isVisible()));
		bob.conn.requestChairman();
		assertTrue(ClientRun.waitFor(() -> !button("Poll").isVisible() && !button("Record").isVisible()
				&& !button("Speak").isVisible()));
		assertTrue(button("Talk").isEnabled() && button("Share").isVisible());

		// the chairman takes audio and desktop sharing from alice
		int cap = ACLUtils.getPassiveCapbilities() | ACLUtils.GRANT_WHITEBOARD;
		bob.conn.modChangeUserCap(alice, cap);
		assertTrue(ClientRun.waitFor(() -> !button("Talk").isEnabled() && !button("Share").isVisible()
				&& !button("Share").isEnabled()));
		// while bob presents on the whiteboard, alice's whiteboard button is off
		bob.conn.requestPresentBegin(PresentTypes.WHITEBOARD, null);
		assertTrue(ClientRun.waitFor(() -> !button("Whiteboard").isEnabled()));
		bob.conn.requestPresentEnd(PresentTypes.WHITEBOARD);
		assertTrue(ClientRun.waitFor(() -> button("Whiteboard").isEnabled()));
		bob.conn.modChangeUserCap(alice, 4095);
		assertTrue(ClientRun.waitFor(() -> button("Talk").isEnabled() && button("Share").isEnabled()));

		// Presentation > Disable Audio Conferencing turns the audio buttons off until enabled again
		ClientRun.choose(frame, "Disable Audio Conferencing");
		assertTrue(ClientRun.waitFor(() -> !button("Talk").isEnabled()));
		assertTrue(ClientRun.waitFor(() -> chose("Enable Audio Conferencing")));
		assertTrue(ClientRun.waitFor(() -> button("Talk").isEnabled()));
	}

	/** Chooses the menu item once the frame shows it under this label. */
	static boolean chose(String label) {
		try {
			ClientRun.choose(frame, label);
			return true;
		} catch (AssertionError e) {
			return false;
		}
	}

	/** Waits for the state list that shows alice's hand raised or lowered. */
	static boolean aliceState(boolean raised) throws InterruptedException {
		GroupServerEvent e;
		while ((e = bob.nextStatus(SCMsgTypes.SC_StateList)) != null) {
			Integer state = (Integer) ((Hashtable) e.getData()).get(alice);
			if (state != null && MStateUtils.isHandRaised(state.intValue()) == raised) {
				return true;
			}
		}
		return false;
	}

	static ImageTextButton button(String text) {
		for (Component c : toolbar.getComponents()) {
			if (c instanceof ImageTextButton && text.equals(((ImageTextButton) c).getText())) {
				return (ImageTextButton) c;
			}
		}
		throw new AssertionError("no button " + text);
	}
}
