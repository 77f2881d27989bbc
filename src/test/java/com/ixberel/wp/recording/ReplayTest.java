package com.ixberel.wp.recording;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixberel.stubs.server.ConferenceServer;
import com.ixberel.wp.awt.ImageTextButton;
import com.ixberel.wp.net.Packet;
import com.ixberel.wp.webcast.ClientRun;
import com.ixberel.wp.webcast.ReplayFrame;
import com.ixberel.wp.webcast.WCWPPanel;
import com.ixberel.wp.whiteboard.DrawingPanel;
import com.ixberel.wp.whiteboard.Whiteboard;
import com.ixberel.wp.whiteboard.WhiteboardEvent;
import com.ixberel.wp.whiteboard.WhiteboardListener;
import com.ixberel.wp.wvfo.ChatPane;
import com.ixberel.wp.wvfo.PeerClient;
import com.ixberel.wpcommon.TextMessage;

import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The player (PlayerMain) and a conference that a member recorded through the program's
 * Recording: a file that is not a recording (-Dsrc) is refused; the recording (File > Open
 * File ...) replays the chat text and the whiteboard stroke; Pause, Play and Stop.
 */
public class ReplayTest {

	@Test
	public void aFileThatIsNoRecordingIsRefusedThenTheRecordedChatAndStrokeReplay() throws Exception {
		PeerClient.loadNatives();
		ConferenceServer server = ClientRun.server("emDemo", null);
		PeerClient bob = new PeerClient(server, "emDemo", "bob", "").join();
		PeerClient carol = new PeerClient(server, "emDemo", "carol", "").join();
		assertTrue(bob.awaitJoined() && carol.awaitJoined());
		assertTrue(carol.hasMembers("bob", "carol"));

		// carol records as Moderator > Record Conference Process does, into a file of her choice
		File ssr = new File(Files.createTempDirectory("replay").toFile(), "meeting.ssr");
		Recording rec = new Recording();
		rec.recordStream = new DataOutputStream(new FileOutputStream(ssr));
		rec.writeHeader(rec.recordStream);
		rec.bRecording = true;
		carol.conn.setRecordingHandler(rec);

		// bob chats and draws
		bob.conn.sendMessage(new TextMessage(bob.me.getKey(), "hello replay"));
		DrawingPanel bobPage = drawRect(bob);
		assertTrue(carol.nextPacket('W') != null);
		// two seconds later a word, and two more seconds later another
		Thread.sleep(2000);
		bob.conn.sendMessage(new TextMessage(bob.me.getKey(), "bye"));
		Thread.sleep(2000);
		bob.conn.sendMessage(new TextMessage(bob.me.getKey(), "after the stop"));
		assertTrue(ClientRun.waitFor(() -> carol.chat.stream().anyMatch(m -> m.getMessage().equals("after the stop"))));
		rec.bRecording = false;
		rec.recordStream.close();

		// the same messages under another file id: not a recording
		File other = new File(ssr.getParentFile(), "other.ssr");
		byte[] b = Files.readAllBytes(ssr.toPath());
		System.arraycopy("PK\3\4".getBytes(), 0, b, 0, 4);
		Files.write(other.toPath(), b);

		// the player started on it (-Dsrc) refuses it: nothing is replayed
		ClientRun.start("com.ixberel.wp.full.PlayerMain", server, "src=" + other.getPath());
		ReplayFrame player = ClientRun.frame(ReplayFrame.class);
		WCWPPanel panel = ClientRun.find(player, WCWPPanel.class);
		Recording replay = panel.getRecordingHandler();
		ChatPane chat = ClientRun.scrolled(player, ChatPane.class);
		Whiteboard board = ClientRun.find(player, Whiteboard.class);
		Thread.sleep(2000);
		assertEquals(0, replay.getReplayState());
		assertTrue(replay.btnReplayOpen.isEnabled() && !replay.btnReplayPlay.isEnabled());
		assertEquals(0, chat.getComponentCount());
		assertEquals(0, page(board).getObjects().size());

		// File > Open File ... the recording: bob's text and rectangle come back
		ClientRun.choose(player, "Open File ...");
		FileDialog fd = ClientRun.frame(FileDialog.class);
		fd.setDirectory(ssr.getParent() + File.separator);
		fd.setFile(ssr.getName());
		EventQueue.invokeLater(() -> fd.setVisible(false));
		assertTrue(ClientRun.waitFor(() -> shows(chat, "hello replay") && objects(board) == 1));
		assertArrayEquals(bytes(bobPage.getObjects().get(0)), bytes(page(board).getObjects().get(0)));
		// Pause holds it, Play goes on, Stop ends it: the player is back in its empty conference
		press(replay.btnReplayPause);
		assertEquals(1, replay.getReplayState());
		Thread.sleep(3000);
		assertFalse(shows(chat, "bye"));
		press(replay.btnReplayPlay);
		assertTrue(ClientRun.waitFor(() -> shows(chat, "bye")));
		press(replay.btnReplayStop);
		assertTrue(ClientRun.waitFor(() -> chat.getComponentCount() == 0 && objects(board) == 0));
		Thread.sleep(3000);
		assertFalse(shows(chat, "after the stop"));
		assertTrue(replay.btnReplayOpen.isEnabled());
	}

	/** The whiteboard packets drawRect sent. */
	static java.util.List<byte[]> sent = new java.util.ArrayList<byte[]>();

	/** bob draws a rectangle on his whiteboard, which sends it to the others as 'W'; returns his page. */
	static DrawingPanel drawRect(PeerClient bob) throws Exception {
		Whiteboard bobBoard = new Whiteboard();
		bobBoard.addWhiteboardListener(new WhiteboardListener() {
			public void objectAdded(WhiteboardEvent e) {
				sent.add(e.getPacket());
				Packet p = new Packet(e.getPacket());
				p.type = 'W';
				bob.conn.sendP2PData(p);
			}

			public void packetReceived(WhiteboardEvent e) {
			}

			public void boardCleared(WhiteboardEvent e) {
			}
		});
		bobBoard.setWritingEnabled(true);
		DrawingPanel bobPage = ClientRun.find(bobBoard, DrawingPanel.class);
		bobPage.setTool(DrawingPanel.RECT);
		mouse(bobPage, MouseEvent.MOUSE_PRESSED, 100, 80);
		mouse(bobPage, MouseEvent.MOUSE_DRAGGED, 300, 200);
		mouse(bobPage, MouseEvent.MOUSE_RELEASED, 300, 200);
		return bobPage;
	}

	/** The page shown (the board makes new pages when the conference starts again). */
	static DrawingPanel page(Whiteboard board) {
		java.util.List<DrawingPanel> pages = new java.util.ArrayList<DrawingPanel>();
		ClientRun.collect(board, DrawingPanel.class, pages);
		for (DrawingPanel p : pages) {
			if (p.getParent().isVisible()) {
				return p;
			}
		}
		return null;
	}

	/** The number of objects on the page shown, or -1 while no page shows. */
	static int objects(Whiteboard board) {
		DrawingPanel p = page(board);
		return p == null ? -1 : p.getObjects().size();
	}

	static void mouse(DrawingPanel c, int id, int x, int y) throws Exception {
		EventQueue.invokeAndWait(() -> c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(),
				MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1)));
	}

	/** A click on a replay button. */
	static void press(ImageTextButton b) throws Exception {
		EventQueue.invokeAndWait(() -> {
			b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1));
			b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1));
		});
	}

	static boolean shows(ChatPane chat, String text) {
		for (int i = 0; i < chat.getComponentCount(); i++) {
			if (chat.getMessage(i).getMessage().equals(text)) {
				return true;
			}
		}
		return false;
	}

	static byte[] bytes(Object o) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(b);
		out.writeObject(o);
		out.close();
		return b.toByteArray();
	}
}
