package com.ixberel.wp.whiteboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixberel.stubs.server.ConferenceServer;
import com.ixberel.wp.awt.ImageTextButton;
import com.ixberel.wp.net.Packet;
import com.ixberel.wp.webcast.ClientRun;
import com.ixberel.wp.webcast.WCWPFrame;
import com.ixberel.wp.wvfo.PeerClient;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The whiteboard of the running client while its user presents on it: what is drawn with the
 * mouse, new pages and page turns reach another member, whose board shows them.
 */
public class WhiteboardTest {
	static WCWPFrame frame;
	static Whiteboard board;
	static PeerClient bob;
	/** bob's board: every whiteboard packet that reaches bob is applied to it. */
	static Whiteboard bobBoard = new Whiteboard();

	@BeforeClass
	public static void start() throws Exception {
		ConferenceServer server = ClientRun.server("emDemo", null);
		ClientRun.start("com.ixberel.wp.full.Main", server, "conference=emDemo", "username=alice");
		frame = ClientRun.frame(WCWPFrame.class);
		board = ClientRun.find(frame, Whiteboard.class);
		bob = new PeerClient(server, "emDemo", "bob", "").join();
		assertTrue(bob.awaitJoined());
		assertTrue(bob.hasMembers("alice", "bob"));
		new Thread(() -> {
			try {
				while (true) {
					Packet p = bob.packets.take();
					if (p.type == 'W') {
						bobBoard.addWhiteboardPacket(Arrays.copyOfRange(p.data, p.off, p.off + p.len));
					}
				}
			} catch (InterruptedException e) {
			}
		}).start();
		// alice presents on the whiteboard
		ClientRun.click(toolbarButton("Whiteboard"), 0.5, 0.5);
		assertTrue(ClientRun.waitFor(board::isWritingEnabled));
	}

	@Test
	public void shapeDrawnWithTheMouseAppearsOnTheOtherBoard() throws Exception {
		ClientRun.click(board.btnRect, 0.5, 0.5);
		DrawingPanel page = board.getCurrentPage();
		drag(page, new Point(100, 80), new Point(300, 200));
		assertTrue(ClientRun.waitFor(() -> page.getObjects().size() == 1));
		assertTrue(ClientRun.waitFor(() -> bobBoard.getCurrentPage().getObjects().size() == 1));
		DrawingPanel.DrawnObject mine = (DrawingPanel.DrawnObject) page.getObjects().get(0);
		DrawingPanel.DrawnObject rect = (DrawingPanel.DrawnObject) bobBoard.getCurrentPage().getObjects().get(0);
		assertEquals(DrawingPanel.RECT, rect.type);
		// the size the mouse drew, at the place it drew it on alice's page
		assertEquals(Arrays.asList(200, 120), Arrays.asList(rect.x2 - rect.x1, rect.y2 - rect.y1));
		assertEquals(Arrays.asList(mine.x1, mine.y1, mine.x2, mine.y2), Arrays.asList(rect.x1, rect.y1, rect.x2, rect.y2));
	}

	@Test
	public void newPageAndPageTurnReachTheOtherBoard() throws Exception {
		int pages = board.vPages.size();
		int at = board.curPage + 1;
		ClientRun.click(board.btnNewPage, 0.5, 0.5);
		assertTrue(ClientRun.waitFor(() -> bobBoard.vPages.size() == pages + 1 && bobBoard.curPage == at));
		assertEquals(at, board.curPage);
		ClientRun.click(board.btnFirst, 0.5, 0.5);
		assertTrue(ClientRun.waitFor(() -> bobBoard.curPage == 0));
		assertEquals(0, board.curPage);
	}

	static ImageTextButton toolbarButton(String text) {
		return find(frame, ImageTextButton.class, text);
	}

	static <T extends Component> T find(Component c, Class<T> type, String text) {
		if (type.isInstance(c) && text.equals(((ImageTextButton) c).getText())) {
			return type.cast(c);
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				T t = find(child, type, text);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	static void drag(Component c, Point from, Point to) throws Exception {
		Point p = ClientRun.settled(c);
		Robot robot = new Robot();
		robot.setAutoDelay(30);
		robot.mouseMove(p.x + from.x, p.y + from.y);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		for (int i = 1; i <= 5; i++) {
			robot.mouseMove(p.x + from.x + (to.x - from.x) * i / 5, p.y + from.y + (to.y - from.y) * i / 5);
		}
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		robot.waitForIdle();
	}
}
