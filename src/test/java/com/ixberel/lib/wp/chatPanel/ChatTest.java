package com.ixberel.lib.wp.chatPanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixberel.stubs.server.ConferenceServer;
import com.ixberel.wp.webcast.ClientRun;
import com.ixberel.wp.webcast.WCWPFrame;
import com.ixberel.wp.webcast.WCWPPanel;
import com.ixberel.wp.wvfo.MODDialog;
import com.ixberel.wp.wvfo.PeerClient;
import com.ixberel.wpcommon.SCMsgTypes;
import com.ixberel.wpcommon.TextMessage;

import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

/** Public chat of the running client with a PeerClient, the chat saved to a file, the chairman's message. */
public class ChatTest {
	static ConferenceServer server;
	static WCWPFrame frame;
	static ChatPanel chat;
	static PeerClient bob;

	@BeforeClass
	public static void join() throws Exception {
		server = ClientRun.server("emDemo", null);
		server.setMOD("emDemo", "Welcome to the sales meeting");
		ClientRun.start("com.ixberel.wp.full.Main", server, "conference=emDemo", "username=alice");
		frame = ClientRun.frame(WCWPFrame.class);
		chat = (ChatPanel) WCWPPanel.chatPnl;
		bob = new PeerClient(server, "emDemo", "bob", "").join();
		assertTrue(bob.awaitJoined());
		assertTrue(bob.hasMembers("alice", "bob"));
	}

	/** Types the text into the chat input and presses Enter. */
	static void type(String text) throws Exception {
		EventQueue.invokeAndWait(() -> {
			chat.inputTF.setText(text);
			chat.inputTF.dispatchEvent(new ActionEvent(chat.inputTF, ActionEvent.ACTION_PERFORMED, text));
		});
	}

	static boolean shows(String text) throws InterruptedException {
		return ClientRun.waitFor(() -> {
			for (int i = 0; i < chat.contentTA.getComponentCount(); i++) {
				if (chat.contentTA.getMessage(i).getMessage().equals(text)) {
					return true;
				}
			}
			return false;
		});
	}

	/** The next chat text reaching bob that is this one, or null when it does not come. */
	static TextMessage received(String text) throws InterruptedException {
		TextMessage m;
		while ((m = bob.chat.poll(PeerClient.WAIT, TimeUnit.SECONDS)) != null && !m.getMessage().equals(text)) {
		}
		return m;
	}

	@Test
	public void textGoesBothWaysAndALateJoinerGetsTheHistory() throws Exception {
		type("hello bob");
		assertEquals("alice", received("hello bob").getUserName());
		assertTrue(shows("hello bob"));

		bob.conn.sendMessage(new TextMessage(bob.me.getKey(), "hi alice"));
		assertTrue(shows("hi alice"));

		PeerClient carol = new PeerClient(server, "emDemo", "carol", "").join();
		assertTrue(carol.awaitJoined());
		Vector history = (Vector) carol.nextStatus(SCMsgTypes.SC_Messages).getData();
		List<String> texts = new ArrayList<String>();
		for (Object o : history) {
			texts.add(((TextMessage) o).getMessage());
		}
		assertTrue(texts.toString(), texts.indexOf("hello bob") >= 0 && texts.indexOf("hello bob") < texts.indexOf("hi alice"));
		carol.conn.leave();
	}

	@Test
	public void anEmptyMessageIsNotSent() throws Exception {
		type("before the empty ones");
		assertTrue(shows("before the empty ones"));
		int shown = chat.contentTA.getComponentCount();
		type("");
		type("   ");
		assertEquals(shown, chat.contentTA.getComponentCount());
		type("after the empty ones");
		assertTrue(shows("after the empty ones"));
		assertEquals("before the empty ones", received("before the empty ones").getMessage());
		// the next text bob gets is the one after
		assertEquals("after the empty ones", bob.chat.poll(PeerClient.WAIT, TimeUnit.SECONDS).getMessage());
	}

	@Test
	public void savingTheChatWritesTheMessagesToTheChosenFile() throws Exception {
		type("minutes follow");
		bob.conn.sendMessage(new TextMessage(bob.me.getKey(), "for the minutes"));
		assertTrue(shows("minutes follow") && shows("for the minutes"));
		File dir = Files.createTempDirectory("chat-save").toFile();
		ClientRun.choose(frame, "Save Text Messages As ...");
		FileDialog dlg = ClientRun.frame(FileDialog.class);
		dlg.setDirectory(dir.getPath() + File.separator);
		dlg.setFile("meeting.txt");
		dlg.setVisible(false);

		File saved = new File(dir, "meeting.txt");
		assertTrue(ClientRun.waitFor(() -> saved.length() > 0));
		List<String> lines = Files.readAllLines(saved.toPath());
		assertEquals(chat.contentTA.getComponentCount(), lines.size());
		assertTrue(lines.contains("alice: minutes follow"));
		assertTrue(lines.contains("bob: for the minutes"));
	}

	@Test
	public void theChairmansMessageShowsOnJoining() throws Exception {
		MODDialog dlg = ClientRun.frame(MODDialog.class);
		TextArea text = ClientRun.find(dlg, TextArea.class);
		assertNotNull(text);
		assertEquals("Welcome to the sales meeting", text.getText());
	}
}
