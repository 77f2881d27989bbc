package com.ixberel.wp.wvfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixberel.stubs.server.ConferenceServer;
import com.ixberel.wp.net.Packet;
import com.ixberel.wp.webcast.ClientRun;
import com.ixberel.wp.webcast.WCWPFrame;
import com.ixberel.wpcommon.Answer;
import com.ixberel.wpcommon.Poll;
import com.ixberel.wpcommon.PollReply;
import com.ixberel.wpcommon.PollReq;
import com.ixberel.wpcommon.Question;
import com.ixberel.wpcommon.SCMsgTypes;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Polls and questions at an attendee (the running client) while bob moderates: bob's poll asks
 * alice, whose choice goes back to bob; alice's question reaches bob and his answer threads
 * under it; alice, not moderating, cannot answer.
 */
public class PollQAAttendeeTest {
	static WCWPFrame frame;
	static PeerClient bob;

	@BeforeClass
	public static void join() throws Exception {
		ConferenceServer server = ClientRun.server("emDemo", null);
		ClientRun.start("com.ixberel.wp.full.Main", server, "conference=emDemo", "username=alice");
		frame = ClientRun.frame(WCWPFrame.class);
		bob = new PeerClient(server, "emDemo", "bob", "").join();
		assertTrue(bob.awaitJoined());
		MemberListPane members = ClientRun.scrolled(frame, MemberListPane.class);
		assertTrue(ClientRun.waitFor(() -> members.getItemCount() == 2));
		bob.conn.requestChairman();
		assertNotNull(bob.nextStatus(SCMsgTypes.SC_Chairman));
	}

	@Test
	public void theAttendeesChoiceGoesBackToTheModerator() throws Exception {
		Poll poll = new Poll();
		poll.question = "Coffee or tea?";
		poll.options = new String[] { "Coffee", "Tea" };
		PollReq req = new PollReq(bob.me, poll);
		Packet p = new Packet(req.toByteArray());
		p.type = 'P';
		p.dest = 0;
		bob.conn.sendP2PData(p);

		PollQueryDialog dlg = ClientRun.frame(PollQueryDialog.class);
		assertEquals("Coffee or tea?", dlg.taQ.getText());
		assertEquals("Tea", dlg.cbs[1].getLabel());
		assertFalse(dlg.cbs[2].isVisible());
		dlg.cbs[1].setState(true);
		ClientRun.press(dlg, "OK");

		Packet r = bob.nextPacket('Q');
		assertNotNull(r);
		assertEquals(bob.member("alice").getTmpID(), r.dest);
		PollReply reply = PollReply.fromByteArray(Arrays.copyOfRange(r.data, r.off, r.off + r.len));
		assertEquals(req.id, reply.pid);
		assertEquals(1, reply.anwser);
		assertEquals("alice", reply.sender.getUsername());
	}

	@Test
	public void theAnswerToTheAttendeesQuestionThreadsUnderIt() throws Exception {
		QAPane qa = ClientRun.scrolled(frame, QAPane.class);
		bob.conn.sendQuestion(new Question(bob.me, "Can everybody hear me?"));
		assertTrue(ClientRun.waitFor(() -> QATest.shown(qa, "Can everybody hear me?") >= 0));
		// a click on a question answers it only for the moderator
		QATest.click(qa, QATest.shown(qa, "Can everybody hear me?"));

		QATest.button("Ask a question");
		QuestionComposeDialog ask = ClientRun.frame(QuestionComposeDialog.class);
		for (java.awt.Window w : java.awt.Window.getWindows()) {
			assertFalse(w instanceof AnswerComposeDialog && w.isShowing());
		}
		ask.taQuestion.setText("Will we get the slides?");
		ClientRun.press(ask, "Send");
		assertTrue(ClientRun.waitFor(() -> QATest.shown(qa, "Will we get the slides?") >= 0));

		Question q;
		do {
			q = (Question) bob.nextStatus(SCMsgTypes.SC_Question).getData();
		} while (!q.getMessage().equals("Will we get the slides?"));
		assertEquals("alice", q.getUserName());
		bob.conn.sendAnswer(new Answer(q.id, bob.me, "Yes, by mail"));
		assertTrue(ClientRun.waitFor(() -> QATest.shown(qa, "Yes, by mail") == QATest.shown(qa, "Will we get the slides?") + 1));
	}
}
