package com.ixberel.wp.wvfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixberel.stubs.server.ConferenceServer;
import com.ixberel.wp.awt.ImageTextButton;
import com.ixberel.wp.awt.VScrollPane;
import com.ixberel.wp.net.GroupServerEvent;
import com.ixberel.wp.webcast.ClientRun;
import com.ixberel.wp.webcast.WCWPFrame;
import com.ixberel.wpcommon.Answer;
import com.ixberel.wpcommon.Question;
import com.ixberel.wpcommon.SCMsgTypes;

import java.awt.FileDialog;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Questions and answers at the moderator (the running client): a member's question shows in the
 * Q&A panel, the moderator answers it by clicking it, and the answer threads under it for
 * everybody; Save writes the Q&A to a file; Moderator > Clear Q&A Panel empties it everywhere.
 */
public class QATest {
	static ConferenceServer server;
	static WCWPFrame frame;
	static PeerClient bob;
	static QAPane qa;

	@BeforeClass
	public static void join() throws Exception {
		server = ClientRun.server("emDemo", null);
		server.setChairmanPassword("emDemo", "boss");
		ClientRun.start("com.ixberel.wp.full.Main", server, "conference=emDemo", "username=alice");
		frame = ClientRun.frame(WCWPFrame.class);
		bob = new PeerClient(server, "emDemo", "bob", "").join();
		assertTrue(bob.awaitJoined());
		MemberListPane members = ClientRun.scrolled(frame, MemberListPane.class);
		assertTrue(ClientRun.waitFor(() -> members.getItemCount() == 2 && frame.getMenuBar() != null));
		ClientRun.chairman(frame, "boss");
		qa = ClientRun.scrolled(frame, QAPane.class);
	}

	/** The position in the Q&A panel of the item showing this question or answer, or -1. */
	static int shown(QAPane pane, String message) {
		for (int i = 0; i < pane.getComponentCount(); i++) {
			Object o = pane.getComponent(i);
			if (o instanceof QAItem && ((QAItem) o).getMessage().getMessage().equals(message)) {
				return i;
			}
		}
		return -1;
	}

	/** A click on the item at this position, as the mouse sends it to the panel's scroll pane. */
	static void click(QAPane pane, int i) {
		ArrayList<VScrollPane> panes = new ArrayList<VScrollPane>();
		ClientRun.collect(ClientRun.anyFrame(WCWPFrame.class), VScrollPane.class, panes);
		for (VScrollPane sp : panes) {
			if (sp.getScrollComponent() == pane) {
				int y = ((VItem) pane.getComponent(i)).getLocation().y + 5;
				for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED }) {
					Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new MouseEvent(sp, id,
							System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK, 10, y, 1, false, MouseEvent.BUTTON1));
				}
			}
		}
	}

	/** A click on the button of the Q&A panel with this tooltip. */
	static void button(String tooltip) {
		ArrayList<ImageTextButton> buttons = new ArrayList<ImageTextButton>();
		ClientRun.collect(ClientRun.anyFrame(WCWPFrame.class), ImageTextButton.class, buttons);
		for (ImageTextButton b : buttons) {
			if (tooltip.equals(b.getTooltip())) {
				Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new MouseEvent(b, MouseEvent.MOUSE_RELEASED,
						System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1));
				return;
			}
		}
		throw new AssertionError("no button " + tooltip);
	}

	/** bob asks; alice clicks the question and answers it. */
	static Question askAndAnswer(String question, String answer) throws Exception {
		Question q = new Question(bob.me, question);
		bob.conn.sendQuestion(q);
		assertTrue(ClientRun.waitFor(() -> shown(qa, question) >= 0));
		click(qa, shown(qa, question));
		AnswerComposeDialog dlg = ClientRun.frame(AnswerComposeDialog.class);
		assertEquals(question, dlg.taQuestion.getText());
		dlg.taAnswer.setText(answer);
		ClientRun.press(dlg, "Send");
		return q;
	}

	@Test
	public void theModeratorsAnswerThreadsUnderTheQuestionForEveryone() throws Exception {
		Question q = askAndAnswer("When is the break?", "At eleven");
		// alice: right under the question
		assertTrue(ClientRun.waitFor(() -> shown(qa, "At eleven") == shown(qa, "When is the break?") + 1));
		assertTrue(((QAItem) qa.getComponent(shown(qa, "At eleven"))).getMessage() instanceof Answer);
		// bob: the answer carries the question's id
		Answer a;
		do {
			GroupServerEvent e = bob.nextStatus(SCMsgTypes.SC_Answer);
			assertNotNull(e);
			a = (Answer) e.getData();
		} while (!a.getMessage().equals("At eleven"));
		assertEquals(q.id, a.id);
		assertEquals("alice", a.getUserName());
		// a member joining later gets the question with its answer
		PeerClient carol = new PeerClient(server, "emDemo", "carol", "").join();
		assertTrue(carol.awaitJoined());
		Question got = null;
		for (Object o : (Vector) carol.nextStatus(SCMsgTypes.SC_Questions).getData()) {
			if (((Question) o).id.equals(q.id)) {
				got = (Question) o;
			}
		}
		assertNotNull(got);
		assertEquals("At eleven", ((Answer) got.vAnswers.get(0)).getMessage());
		carol.conn.leave();
	}

	@Test
	public void savingTheQAWritesThemToTheChosenFile() throws Exception {
		askAndAnswer("Is 2 < 3?", "Yes & always");
		assertTrue(ClientRun.waitFor(() -> shown(qa, "Yes & always") > 0));
		File dir = Files.createTempDirectory("qa-save").toFile();
		button("Save the questions and answers");
		FileDialog fd = ClientRun.frame(FileDialog.class);
		fd.setDirectory(dir.getPath() + File.separator);
		fd.setFile("qa.html");
		fd.setVisible(false);

		File saved = new File(dir, "qa.html");
		assertTrue(ClientRun.waitFor(() -> saved.length() > 0 && read(saved).endsWith("</html>")));
		String html = read(saved);
		assertTrue(html.contains("<b>Q: </b>Is 2 &lt; 3? (bob)<br><b>A: </b>Yes &amp; always (alice)<br>"));
	}

	static String read(File f) {
		try {
			return new String(Files.readAllBytes(f.toPath()));
		} catch (Exception e) {
			return "";
		}
	}

	@Test
	public void clearingTheQAPanelEmptiesItForEveryone() throws Exception {
		bob.conn.sendQuestion(new Question(bob.me, "Anyone there?"));
		assertTrue(ClientRun.waitFor(() -> shown(qa, "Anyone there?") >= 0));
		ClientRun.choose(frame, "Clear Q&A Panel");
		assertTrue(ClientRun.waitFor(() -> qa.getComponentCount() == 0 && qa.getQuestions().isEmpty()));
		assertNotNull(bob.nextStatus(SCMsgTypes.SC_ClearQA));
	}
}
