package com.ixberel.wp.webcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixberel.jni.ui.IEViewer;
import com.ixberel.stubs.server.ConferenceServer;
import com.ixberel.wp.awt.ImageTextButton;
import com.ixberel.wp.net.Packet;
import com.ixberel.wp.wvfo.PeerClient;
import com.ixberel.wpcommon.PresentResponse;
import com.ixberel.wpcommon.PresentTypes;
import com.ixberel.wpcommon.SCMsgTypes;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Webtour (co-browsing) in the running client: the presenter's browser pages are sent to the
 * others as 'T' packets, and a presenter's page reaches this client's browser module.
 * Internet Explorer is a host program: its plain stand-in opens nothing and reports nothing, so
 * the test plays its part where IE reports the location it went to (IEViewer.updateIELocation,
 * the entry the native control calls back, also when the IEMonitorThread polls it).
 */
public class WebtourTest {
	static WCWPFrame frame;
	static PeerClient bob;
	static IEViewer ie;

	@BeforeClass
	public static void start() throws Exception {
		ConferenceServer server = ClientRun.server("emDemo", null);
		ClientRun.start("com.ixberel.wp.full.Main", server, "conference=emDemo", "username=alice");
		frame = ClientRun.frame(WCWPFrame.class);
		bob = new PeerClient(server, "emDemo", "bob", "").join();
		assertTrue(bob.awaitJoined());
		assertTrue(bob.hasMembers("alice", "bob"));
		ie = WCWPPanel.browserPnl.getIEViwer();
	}

	@Test
	public void webtourSendsThePresentersPagesToTheOthers() throws Exception {
		String start = "file:///tmp/tour/start.html";
		String next = "http://127.0.0.1:9/tour/next.html";
		// alice goes to a page by its location, then leads the tour
		TextField location = ClientRun.find(WCWPPanel.browserPnl.getJComponent(), TextField.class);
		location.setText(start);
		EventQueue.invokeLater(() -> {
			for (ActionListener l : location.getActionListeners()) {
				l.actionPerformed(new ActionEvent(location, ActionEvent.ACTION_PERFORMED, start));
			}
		});
		ClientRun.click(toolbarButton("Webtour"));
		assertEquals("alice", ((PresentResponse) bob.nextStatus(SCMsgTypes.SC_PresentBegin).getData()).userInfo.getUsername());
		assertEquals(start, url(bob.nextPacket('T')));

		// IE reports the page a link led to: shown in the location field and sent on
		ie.updateIELocation(next);
		assertEquals(next, url(bob.nextPacket('T')));
		assertEquals(next, WCWPPanel.browserPnl.getURL());
		// the monitor's polls report the same page again: not sent again; Back returns to start
		ie.updateIELocation(next);
		ClientRun.choose(frame, "View Previous File");
		ie.updateIELocation(start);
		assertEquals(start, url(bob.nextPacket('T')));

		// webtour off: the page changes stay here
		ClientRun.click(toolbarButton("Webtour"));
		assertNotNull(bob.nextStatus(SCMsgTypes.SC_PresentEnd));
		ie.updateIELocation(next);
		assertTrue(ClientRun.waitFor(() -> next.equals(WCWPPanel.browserPnl.getURL())));
		assertNull(bob.packets.poll(1, TimeUnit.SECONDS));
	}

	@Test
	public void pageOfAnotherPresenterReachesThisBrowser() throws Exception {
		String page = "http://127.0.0.1:9/bob/agenda.html";
		frame.conference.cardPnl.setSelectedCard(WCWPPanel.CARD_WHITEBOARD);
		bob.conn.requestPresentBegin(PresentTypes.WEBTOUR, page);
		assertNotNull(bob.nextStatus(SCMsgTypes.SC_PresentReqGranted));
		Packet p = new Packet(page.getBytes());
		p.type = 'T';
		bob.conn.sendP2PData(p);
		// the page is set, then the tab changes
		assertTrue(ClientRun.waitFor(() -> page.equals(WCWPPanel.browserPnl.getURL())
				&& WCWPPanel.CARD_BROWSER.equals(frame.conference.cardPnl.getSelectedCard())));
		assertEquals(WCWPPanel.CARD_BROWSER, frame.conference.cardPnl.getSelectedCard());
		bob.conn.requestPresentEnd(PresentTypes.WEBTOUR);
		assertNotNull(bob.nextStatus(SCMsgTypes.SC_PresentEnd));
	}

	static String url(Packet p) {
		assertNotNull(p);
		return new String(p.data, p.off, p.len);
	}

	static ImageTextButton toolbarButton(String text) {
		return find(frame, text);
	}

	static ImageTextButton find(Component c, String text) {
		if (c instanceof ImageTextButton && text.equals(((ImageTextButton) c).getText())) {
			return (ImageTextButton) c;
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				ImageTextButton b = find(child, text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}
}
