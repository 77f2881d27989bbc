package com.ixberel.wp.wvfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixberel.stubs.server.ConferenceServer;
import com.ixberel.wp.awt.MessageDlg;
import com.ixberel.wp.net.Packet;
import com.ixberel.wp.webcast.ClientRun;
import com.ixberel.wp.webcast.WCWPFrame;
import com.ixberel.wpcommon.PollReply;
import com.ixberel.wpcommon.PollReq;

import java.awt.FileDialog;
import java.awt.Label;
import java.awt.List;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Polls of the moderator (the running client): Moderator > Start Polling sends the poll to the
 * members, their answers are counted in the result window, and View Polling Results shows it
 * again; a poll without a question is not sent.
 */
public class PollTest {
	static WCWPFrame frame;
	static PeerClient bob, carol;

	@BeforeClass
	public static void join() throws Exception {
		ConferenceServer server = ClientRun.server("emDemo", null);
		server.setChairmanPassword("emDemo", "boss");
		ClientRun.start("com.ixberel.wp.full.Main", server, "conference=emDemo", "username=alice");
		frame = ClientRun.frame(WCWPFrame.class);
		bob = new PeerClient(server, "emDemo", "bob", "").join();
		carol = new PeerClient(server, "emDemo", "carol", "").join();
		assertTrue(bob.awaitJoined() && carol.awaitJoined());
		MemberListPane members = ClientRun.scrolled(frame, MemberListPane.class);
		assertTrue(ClientRun.waitFor(() -> members.getItemCount() == 3 && frame.getMenuBar() != null));
		ClientRun.chairman(frame, "boss");
	}

	/** Moderator > Start Polling, the question and options typed in, then the button pressed. */
	static PollDialog compose(String question, String... options) throws Exception {
		PollDialog dlg = open(question, options);
		ClientRun.press(dlg, "Poll Users");
		return dlg;
	}

	/** Moderator > Start Polling with the question and options typed in. */
	static PollDialog open(String question, String... options) throws Exception {
		ClientRun.choose(frame, "Start Polling");
		PollDialog dlg = ClientRun.frame(PollDialog.class);
		ClientRun.find(dlg, TextArea.class).setText(question);
		ArrayList<TextField> fields = new ArrayList<TextField>();
		ClientRun.collect(dlg, TextField.class, fields);
		for (int i = 0; i < fields.size(); i++) {
			fields.get(i).setText(i < options.length ? options[i] : "");
		}
		return dlg;
	}

	static PollReq received(PeerClient peer) throws Exception {
		Packet p = peer.nextPacket('P');
		assertNotNull(p);
		return PollReq.fromByteArray(Arrays.copyOfRange(p.data, p.off, p.off + p.len));
	}

	static void answer(PeerClient peer, PollReq req, int option) throws Exception {
		Packet p = new Packet(new PollReply(peer.me, req.id, option).toByteArray());
		p.type = 'Q';
		p.dest = peer.member("alice").getTmpID();
		peer.conn.sendP2PData(p);
	}

	/** The showing result window of the poll with this question. */
	static PollResultDialog result(String question) throws Exception {
		PollResultDialog[] found = new PollResultDialog[1];
		assertTrue(ClientRun.waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof PollResultDialog && w.isShowing()
						&& ((PollResultDialog) w).getPoll().question.equals(question)) {
					found[0] = (PollResultDialog) w;
				}
			}
			return found[0] != null;
		}));
		return found[0];
	}

	@Test
	public void theMembersAnswersAreCountedInTheResults() throws Exception {
		// option B left blank: the others move up
		compose("Where do we meet next?", "Berlin", "  ", "Oslo", "Rome");
		PollReq req = received(bob);
		assertEquals("Where do we meet next?", req.poll.question);
		assertArrayEquals(new String[] { "Berlin", "Oslo", "Rome" }, req.poll.options);
		assertEquals("alice", req.sender.getUsername());
		assertEquals(req.id, received(carol).id);

		answer(bob, req, 1);
		answer(carol, req, 1);
		PollResultDialog dlg = result("Where do we meet next?");
		assertTrue(ClientRun.waitFor(() -> dlg.listAttendees.getItemCount() == 2 && dlg.lCnts[1].getText().equals("2")));
		assertEquals("0", dlg.lCnts[0].getText());
		assertEquals("2", dlg.lCnts[1].getText());
		assertEquals("0", dlg.lCnts[2].getText());
		assertEquals("B. Oslo", dlg.lOptions[1].getText());
		assertFalse(dlg.lOptions[3].isVisible());
		assertTrue(Arrays.asList(dlg.listAttendees.getItems()).contains("B  carol"));
		File dir = Files.createTempDirectory("poll-result").toFile();
		ClientRun.press(dlg, "Save Detail Result");
		choose(dir, "result.html");
		File saved = new File(dir, "result.html");
		assertTrue(ClientRun.waitFor(() -> QATest.read(saved).endsWith("</html>")));
		String html = QATest.read(saved);
		assertTrue(html.contains("B. Oslo ---------------- 2<br>C. Rome ---------------- 0<br>"));
		assertTrue(html.contains("carol ---------------- B<br>"));

		// hidden, it comes back through Moderator > View Polling Results; discarded, it is not offered
		ClientRun.press(dlg, "Hide");
		assertTrue(ClientRun.waitFor(() -> !dlg.isShowing()));
		ClientRun.choose(frame, "View Polling Results");
		PollResultsDialog pick = ClientRun.frame(PollResultsDialog.class);
		List polls = ClientRun.find(pick, List.class);
		polls.select(Arrays.asList(polls.getItems()).indexOf("Where do we meet next?"));
		ClientRun.press(pick, "OK");
		assertTrue(ClientRun.waitFor(() -> dlg.isShowing()));
		ClientRun.press(dlg, "Discard");
		assertTrue(ClientRun.waitFor(() -> !dlg.isShowing()));
		assertFalse(offered().contains("Where do we meet next?"));
	}

	/** The questions Moderator > View Polling Results offers (none: it says so). */
	static java.util.List<String> offered() throws Exception {
		ClientRun.choose(frame, "View Polling Results");
		Window[] w = new Window[1];
		assertTrue(ClientRun.waitFor(() -> {
			for (Window x : Window.getWindows()) {
				if (x.isShowing() && (x instanceof PollResultsDialog || x instanceof MessageDlg)) {
					w[0] = x;
				}
			}
			return w[0] != null;
		}));
		if (w[0] instanceof MessageDlg) {
			assertEquals("There is no polling result.", ClientRun.find(w[0], Label.class).getText());
			ClientRun.press(w[0], "OK");
			assertTrue(ClientRun.waitFor(() -> !w[0].isShowing()));
			return new ArrayList<String>();
		}
		java.util.List<String> items = Arrays.asList(ClientRun.find(w[0], List.class).getItems());
		ClientRun.press(w[0], "Cancel");
		assertTrue(ClientRun.waitFor(() -> !w[0].isShowing()));
		return items;
	}

	@Test
	public void aPollWithoutQuestionIsNotSent() throws Exception {
		PollDialog dlg = compose("  ", "Yes", "No");
		MessageDlg msg = ClientRun.frame(MessageDlg.class);
		assertEquals("Please create a poll.", ClientRun.find(msg, Label.class).getText());
		ClientRun.press(msg, "OK");
		assertTrue(ClientRun.waitFor(() -> !msg.isShowing()));
		assertTrue(dlg.isShowing());
		ClientRun.press(dlg, "Cancel");
		assertTrue(ClientRun.waitFor(() -> !dlg.isShowing()));
		// the next poll bob gets is the one sent after
		compose("Coffee?", "Yes", "No");
		assertEquals("Coffee?", received(bob).poll.question);
		ClientRun.press(result("Coffee?"), "Hide");
	}

	@Test
	public void aSavedPollLoadsBackIntoTheDialog() throws Exception {
		File dir = Files.createTempDirectory("polls").toFile();
		PollDialog dlg = open("Which day?", "Monday", "", " Friday ");
		ClientRun.press(dlg, "Save");
		choose(dir, "days.poll");
		File saved = new File(dir, "days.poll");
		assertTrue(ClientRun.waitFor(() -> saved.length() > 0));
		ClientRun.press(dlg, "Cancel");

		// option fields the loaded poll does not fill are cleared
		PollDialog again = open("", "Tuesday", "Wednesday", "Thursday");
		ClientRun.press(again, "Load");
		choose(dir, "days.poll");
		assertTrue(ClientRun.waitFor(() -> again.taQ.getText().equals("Which day?")
				&& again.getPoll().options.length == 2));
		assertArrayEquals(new String[] { "Monday", "Friday" }, again.getPoll().options);
		ClientRun.press(again, "Cancel");
	}

	/** The file picked in the file dialog that shows. */
	static void choose(File dir, String name) throws Exception {
		FileDialog fd = ClientRun.frame(FileDialog.class);
		fd.setDirectory(dir.getPath() + File.separator);
		fd.setFile(name);
		fd.setVisible(false);
		assertTrue(ClientRun.waitFor(() -> !fd.isShowing()));
	}
}
