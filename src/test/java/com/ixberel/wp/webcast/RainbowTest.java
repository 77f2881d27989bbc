package com.ixberel.wp.webcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixberel.stubs.server.ConferenceServer;
import com.ixberel.wp.awt.MLineLabel;
import com.ixberel.wp.net.GroupServerEvent;
import com.ixberel.wp.wvfo.ChairmanLoginDlg;
import com.ixberel.wp.wvfo.ChatPane;
import com.ixberel.wp.wvfo.MsgDlg;
import com.ixberel.wp.wvfo.PeerClient;
import com.ixberel.wpcommon.SCMsgTypes;
import com.ixberel.wpcommon.TextMessage;
import com.ixberel.wpcommon.UserInfo;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Rainbow video chat started as a user starts it joins and exchanges text with another member;
 * its moderator login checks the password the join answer carries.
 */
public class RainbowTest {
	static ConferenceServer server;
	static RainbowPanel panel;
	static PeerClient bob;

	@BeforeClass
	public static void startRainbow() throws Exception {
		server = ClientRun.server("emDemo", null);
		server.setChairmanPassword("emDemo", "modpw");
		ClientRun.start("com.ixberel.wp.webcast.RainbowApplet", server, "conference=emDemo", "username=alice");
		panel = ClientRun.frame(RainbowFrame.class).getChatPanel();
		bob = new PeerClient(server, "emDemo", "bob", "").join();
		assertTrue(bob.awaitJoined());
	}

	@Test
	public void joinsAndExchangesText() throws Exception {
		assertTrue(bob.hasMembers("alice", "bob"));
		assertTrue(ClientRun.waitFor(() -> panel.memberList.getItemCount() == 2));

		panel.inputTF.setText("hello bob");
		click(panel.sndBtn);
		TextMessage got = bob.chat.poll(PeerClient.WAIT, TimeUnit.SECONDS);
		assertEquals("hello bob", got.getMessage());

		bob.conn.sendMessage(new TextMessage(bob.me.getKey(), "hello alice"));
		ChatPane chat = panel.contentTA;
		assertTrue(ClientRun.waitFor(() -> chat.getComponentCount() == 2
				&& chat.getMessage(1).getMessage().equals("hello alice")));
	}

	@Test
	public void moderatorLoginRefusesAWrongPassword() throws Exception {
		login("wrong");
		MsgDlg refusal = ClientRun.frame(MsgDlg.class);
		assertEquals("Wrong moderator password.", ClientRun.find(refusal, MLineLabel.class).getText());
		refusal.dispose();
		assertFalse(panel.isChairman);

		login("modpw");
		GroupServerEvent e = bob.nextStatus(SCMsgTypes.SC_Chairman);
		assertEquals("alice", ((UserInfo) e.getData()).getUsername());
		assertTrue(ClientRun.waitFor(() -> panel.isChairman));
	}

	/** Presses the Moderator button and answers the password prompt. */
	static void login(String password) throws Exception {
		click(panel.btnModerator);
		ChairmanLoginDlg dlg = ClientRun.frame(ChairmanLoginDlg.class);
		visible(dlg, TextField.class).setText(password);
		for (Component c : ((Container) dlg.getComponent(0)).getComponents()) {
			if (c instanceof Button && ((Button) c).getLabel().equals("OK")) {
				Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, "OK"));
			}
		}
	}

	/** A mouse press and release on the button, as the user's click posts them. */
	static void click(Component b) {
		for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED }) {
			Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new MouseEvent(b, id, System.currentTimeMillis(),
					MouseEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
		}
	}

	static <T extends Component> T visible(Container c, Class<T> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && child.isVisible()) {
				return type.cast(child);
			}
			if (child instanceof Container && visible((Container) child, type) != null) {
				return visible((Container) child, type);
			}
		}
		return null;
	}
}
