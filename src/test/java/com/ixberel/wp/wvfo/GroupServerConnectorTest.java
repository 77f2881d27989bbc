package com.ixberel.wp.wvfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixberel.stubs.server.ConferenceServer;
import com.ixberel.wpcommon.TextMessage;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * GroupServerConnector against the stand-in conference server, driven the way the client's
 * ConnectionManager drives it.
 */
public class GroupServerConnectorTest {

	static final String CONF = "emTest";
	static final String PASSWORD = "secret";

	ConferenceServer server;
	File files;
	List<PeerClient> clients = new ArrayList<PeerClient>();

	@BeforeClass
	public static void loadNatives() {
		PeerClient.loadNatives();
	}

	@Before
	public void startServer() throws Exception {
		files = Files.createTempDirectory("conf-files").toFile();
		server = new ConferenceServer(0, files);
		server.setPassword(CONF, PASSWORD);
		server.start();
	}

	@After
	public void stopServer() throws InterruptedException {
		server.stop();
		// the download links read their last frames before the threads are stopped
		Thread.sleep(300);
		for (PeerClient c : clients) {
			c.conn.shutdownThreads();
		}
	}

	PeerClient joined(String name) throws Exception {
		PeerClient c = new PeerClient(server, CONF, name, PASSWORD);
		clients.add(c);
		c.join();
		assertTrue(c.awaitJoined());
		return c;
	}

	@Test
	public void joinGetsMemberList() throws Exception {
		PeerClient ann = joined("ann");
		assertTrue(ann.me.getTmpID() != 0);
		assertTrue(ann.hasMembers("ann"));
	}

	@Test
	public void twoClientsSeeEachOther() throws Exception {
		PeerClient ann = joined("ann");
		PeerClient bob = joined("bob");
		assertTrue(ann.hasMembers("ann", "bob"));
		assertTrue(bob.hasMembers("ann", "bob"));
		assertFalse(ann.me.getTmpID() == bob.me.getTmpID());
	}

	@Test
	public void chatReachesTheOther() throws Exception {
		PeerClient ann = joined("ann");
		PeerClient bob = joined("bob");
		ann.conn.sendMessage(new TextMessage(ann.me.getKey(), "hello bob"));
		TextMessage got = bob.chat.poll(PeerClient.WAIT, TimeUnit.SECONDS);
		assertEquals("hello bob", got.getMessage());
		assertEquals(ann.me.getKey(), got.getUserKey());
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		PeerClient eve = new PeerClient(server, CONF, "eve", "wrong");
		clients.add(eve);
		eve.join();
		assertTrue(eve.denied.await(PeerClient.WAIT, TimeUnit.SECONDS));
		assertEquals(1, eve.joined.getCount());
	}

	@Test
	public void leavingUpdatesTheOthersMemberList() throws Exception {
		PeerClient ann = joined("ann");
		PeerClient bob = joined("bob");
		assertTrue(ann.hasMembers("ann", "bob"));
		bob.conn.leave();
		assertTrue(bob.left.await(PeerClient.WAIT, TimeUnit.SECONDS));
		assertTrue(ann.hasMembers("ann"));
	}
}
