package com.ixberel.wp.wvfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixberel.stubs.server.ConferenceServer;
import com.ixberel.uc.api.platform.listener.IP2PMsgListener;
import com.ixberel.uc.api.platform.type.P2PMsgEvent;
import com.ixberel.wp.net.GroupServerEvent;
import com.ixberel.wp.net.GroupServerListener;
import com.ixberel.wpcommon.NetworkInfo;
import com.ixberel.wpcommon.TextMessage;
import com.ixberel.wpcommon.UserInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * GroupServerConnector against the stand-in conference server, driven the way the client's
 * ConnectionManager drives it: settings, start, network detection, then link setup and join
 * once the network is known. Needs the native stand-ins on java.library.path (the program
 * loads them before connecting, as MeetingManager.open does).
 */
public class GroupServerConnectorTest {

	static final String CONF = "emTest";
	static final String PASSWORD = "secret";
	static final long WAIT = 20;

	ConferenceServer server;
	File files;
	List<TestClient> clients = new ArrayList<TestClient>();

	@BeforeClass
	public static void loadNatives() {
		System.loadLibrary("stawt");
		System.loadLibrary("stwphook");
		System.loadLibrary("WinWPJNI");
	}

	@Before
	public void startServer() throws Exception {
		files = Files.createTempDirectory("conf-files").toFile();
		server = new ConferenceServer(0, files);
		server.setPassword(CONF, PASSWORD);
		server.setVerbose(Boolean.getBoolean("serverVerbose"));
		server.start();
	}

	@After
	public void stopServer() throws InterruptedException {
		server.stop();
		// the download links read their last frames before the threads are stopped
		Thread.sleep(300);
		for (TestClient c : clients) {
			c.conn.shutdownThreads();
		}
		files.delete();
	}

	/** One client as the program uses it: a GroupServerConnector and its listeners. */
	class TestClient implements GroupServerListener, IP2PMsgListener {
		final GroupServerConnector conn = new GroupServerConnector();
		final UserInfo me = new UserInfo();
		final CountDownLatch joined = new CountDownLatch(1);
		final CountDownLatch denied = new CountDownLatch(1);
		final CountDownLatch left = new CountDownLatch(1);
		final BlockingQueue<TextMessage> chat = new LinkedBlockingQueue<TextMessage>();
		volatile Vector members = new Vector();

		TestClient(String name, String password) {
			me.setUsername(name);
			conn.addGroupServerListener(this);
			conn.addP2PListener(this);
			conn.setServer("127.0.0.1:" + server.getPort());
			conn.setConferenceName(CONF);
			conn.setConferenceSID(password);
			conn.setUserName(name);
			conn.setThisUserInfo(me);
			conn.start();
			clients.add(this);
		}

		void join() throws Exception {
			me.setIP(java.net.InetAddress.getLocalHost().getHostAddress());
			conn.detectWCNetworkType();
		}

		boolean hasMembers(String... names) throws InterruptedException {
			long end = System.currentTimeMillis() + WAIT * 1000;
			while (System.currentTimeMillis() < end) {
				Vector v = members;
				if (v.size() == names.length) {
					boolean all = true;
					for (String n : names) {
						boolean found = false;
						for (Object o : v) {
							found |= ((UserInfo) o).username.equals(n);
						}
						all &= found;
					}
					if (all) {
						return true;
					}
				}
				Thread.sleep(50);
			}
			return false;
		}

		public void networkDetected(GroupServerEvent e) {
			NetworkInfo ni = (NetworkInfo) e.getData();
			me.setType(ni.type);
			me.setIP(ni.ip);
			conn.setThisUserInfo(me);
			conn.setupConnection();
			conn.join("none");
		}

		public void confJoined(GroupServerEvent e) {
			UserInfo ui = (UserInfo) ((Hashtable) e.getData()).get("userInfo");
			me.setTmpID(ui.getTmpID());
			joined.countDown();
		}

		public void afterConfJoined(GroupServerEvent e) {
		}

		public void confJoinDenied(GroupServerEvent e) {
			denied.countDown();
		}

		public void confLeft(GroupServerEvent e) {
			left.countDown();
		}

		public void linkFailed(GroupServerEvent e) {
		}

		public void downLinkFailed(GroupServerEvent e) {
		}

		public void statusReceived(GroupServerEvent e) {
			if (e.getDataType() == 3) {
				members = (Vector) e.getData();
			} else if (e.getDataType() == 4) {
				for (Object o : (Vector) e.getData()) {
					chat.add((TextMessage) o);
				}
			}
		}

		public void dataReceived(P2PMsgEvent e) {
		}

		public void dataSent(P2PMsgEvent e) {
		}
	}

	@Test
	public void joinGetsMemberList() throws Exception {
		TestClient ann = new TestClient("ann", PASSWORD);
		ann.join();
		assertTrue(ann.joined.await(WAIT, TimeUnit.SECONDS));
		assertTrue(ann.me.getTmpID() != 0);
		assertTrue(ann.hasMembers("ann"));
	}

	@Test
	public void twoClientsSeeEachOther() throws Exception {
		TestClient ann = new TestClient("ann", PASSWORD);
		ann.join();
		assertTrue(ann.joined.await(WAIT, TimeUnit.SECONDS));
		TestClient bob = new TestClient("bob", PASSWORD);
		bob.join();
		assertTrue(bob.joined.await(WAIT, TimeUnit.SECONDS));
		assertTrue(ann.hasMembers("ann", "bob"));
		assertTrue(bob.hasMembers("ann", "bob"));
		assertFalse(ann.me.getTmpID() == bob.me.getTmpID());
	}

	@Test
	public void chatReachesTheOther() throws Exception {
		TestClient ann = new TestClient("ann", PASSWORD);
		ann.join();
		assertTrue(ann.joined.await(WAIT, TimeUnit.SECONDS));
		TestClient bob = new TestClient("bob", PASSWORD);
		bob.join();
		assertTrue(bob.joined.await(WAIT, TimeUnit.SECONDS));
		ann.conn.sendMessage(new TextMessage(ann.me.getKey(), "hello bob"));
		TextMessage got = bob.chat.poll(WAIT, TimeUnit.SECONDS);
		assertEquals("hello bob", got.getMessage());
		assertEquals(ann.me.getKey(), got.getUserKey());
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		TestClient eve = new TestClient("eve", "wrong");
		eve.join();
		assertTrue(eve.denied.await(WAIT, TimeUnit.SECONDS));
		assertEquals(1, eve.joined.getCount());
	}

	@Test
	public void leavingUpdatesTheOthersMemberList() throws Exception {
		TestClient ann = new TestClient("ann", PASSWORD);
		ann.join();
		assertTrue(ann.joined.await(WAIT, TimeUnit.SECONDS));
		TestClient bob = new TestClient("bob", PASSWORD);
		bob.join();
		assertTrue(bob.joined.await(WAIT, TimeUnit.SECONDS));
		assertTrue(ann.hasMembers("ann", "bob"));
		bob.conn.leave();
		assertTrue(bob.left.await(WAIT, TimeUnit.SECONDS));
		assertTrue(ann.hasMembers("ann"));
	}
}
