package com.ixberel.wp.recording;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixberel.stubs.server.ConferenceServer;
import com.ixberel.wp.webcast.ClientRun;
import com.ixberel.wp.webcast.WCWPFrame;
import com.ixberel.wp.webcast.WCWPPanel;
import com.ixberel.wp.whiteboard.Whiteboard;
import com.ixberel.wp.wvfo.ChatPane;
import com.ixberel.wp.wvfo.PeerClient;
import com.ixberel.wpcommon.SCMsgTypes;
import com.ixberel.wpcommon.TextMessage;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

/**
 * The chairman of a running client records the conference (Moderator > Record Conference
 * Process ... Stop Recording Conference Process): the file holds what was said, by the others
 * and by this client, and the whiteboard stroke that came in, and nothing after the stop.
 */
public class RecordTest {

	@Test
	public void theChairmanRecordsWhatIsSaidAndDrawnUntilTheStop() throws Exception {
		ConferenceServer server = ClientRun.server("emDemo", null);
		server.setChairmanPassword("emDemo", "boss");
		ClientRun.start("com.ixberel.wp.full.Main", server, "conference=emDemo", "username=alice");
		WCWPFrame frame = ClientRun.frame(WCWPFrame.class);
		PeerClient bob = new PeerClient(server, "emDemo", "bob", "").join();
		assertTrue(bob.awaitJoined());
		assertTrue(bob.hasMembers("alice", "bob") && ClientRun.waitFor(() -> frame.getMenuBar() != null));
		ClientRun.chairman(frame, "boss");
		WCWPPanel panel = ClientRun.find(frame, WCWPPanel.class);

		File ssr = new File(Files.createTempDirectory("record").toFile(), "meeting.ssr");
		ClientRun.choose(frame, "Record Conference Process");
		FileDialog fd = ClientRun.frame(FileDialog.class);
		fd.setDirectory(ssr.getParent() + File.separator);
		fd.setFile(ssr.getName());
		EventQueue.invokeLater(() -> fd.setVisible(false));
		assertTrue(ClientRun.waitFor(() -> panel.isRecording()));

		bob.conn.sendMessage(new TextMessage(bob.me.getKey(), "hello alice"));
		ChatPane chat = ClientRun.scrolled(frame, ChatPane.class);
		assertTrue(ClientRun.waitFor(() -> ReplayTest.shows(chat, "hello alice")));
		TextField input = ClientRun.find((Component) WCWPPanel.chatPnl, TextField.class);
		EventQueue.invokeAndWait(() -> {
			input.setText("hello bob");
			input.dispatchEvent(new ActionEvent(input, ActionEvent.ACTION_PERFORMED, ""));
		});
		assertTrue(ClientRun.waitFor(() -> bob.chat.stream().anyMatch(m -> m.getMessage().equals("hello bob"))));
		ReplayTest.drawRect(bob);
		Whiteboard board = ClientRun.find(frame, Whiteboard.class);
		assertTrue(ClientRun.waitFor(() -> ReplayTest.page(board).getObjects().size() == 1));

		ClientRun.choose(frame, "Stop Recording Conference Process");
		assertTrue(ClientRun.waitFor(() -> !panel.isRecording()));
		bob.conn.sendMessage(new TextMessage(bob.me.getKey(), "off the record"));
		assertTrue(ClientRun.waitFor(() -> ReplayTest.shows(chat, "off the record")));

		List<String> said = new ArrayList<String>();
		List<byte[]> drawn = new ArrayList<byte[]>();
		read(ssr, said, drawn);
		assertEquals(Arrays.asList("hello alice", "hello bob"), said);
		assertEquals(ReplayTest.sent.size(), drawn.size());
		for (int i = 0; i < drawn.size(); i++) {
			assertArrayEquals(ReplayTest.sent.get(i), drawn.get(i));
		}
	}

	/** The chat texts and whiteboard packets of a recording, in order (the layout Recording writes). */
	static void read(File ssr, List<String> said, List<byte[]> drawn) throws Exception {
		DataInputStream in = new DataInputStream(new FileInputStream(ssr));
		byte[] id = new byte[4];
		in.readFully(id);
		assertEquals("SSR2", new String(id));
		in.skipBytes(28);
		try {
			while (true) {
				int len = in.readInt();
				int type = in.read();
				byte[] body = new byte[len - 1];
				in.readFully(body);
				in.readLong();
				if (type == 0xFE && body[0] == SCMsgTypes.SC_Messages) {
					Object o = new ObjectInputStream(new ByteArrayInputStream(body, 1, body.length - 1)).readObject();
					for (Object m : (Vector) o) {
						said.add(((TextMessage) m).getMessage());
					}
				} else if (type == 'W') {
					drawn.add(Arrays.copyOfRange(body, 2, body.length));
				}
			}
		} catch (EOFException end) {
		}
		in.close();
	}
}
