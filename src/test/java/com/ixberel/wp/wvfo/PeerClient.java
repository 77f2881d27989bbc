package com.ixberel.wp.wvfo;

import com.ixberel.stubs.server.ConferenceServer;
import com.ixberel.uc.api.platform.listener.IP2PMsgListener;
import com.ixberel.uc.api.platform.type.P2PMsgEvent;
import com.ixberel.wp.net.GroupServerEvent;
import com.ixberel.wp.net.GroupServerListener;
import com.ixberel.wp.net.Packet;
import com.ixberel.wpcommon.NetworkInfo;
import com.ixberel.wpcommon.SCMsgTypes;
import com.ixberel.wpcommon.TextMessage;
import com.ixberel.wpcommon.UserInfo;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Test helper: one conference member as the program drives GroupServerConnector (settings,
 * start, network detection, then link setup and join once the network is known), recording
 * what reaches it. Tests use it as the other side of a running client.
 */
public class PeerClient implements GroupServerListener, IP2PMsgListener {
	public static final long WAIT = 40;

	public final GroupServerConnector conn = new GroupServerConnector();
	public final UserInfo me = new UserInfo();
	public final CountDownLatch joined = new CountDownLatch(1);
	public final CountDownLatch denied = new CountDownLatch(1);
	public final CountDownLatch left = new CountDownLatch(1);
	public final BlockingQueue<TextMessage> chat = new LinkedBlockingQueue<TextMessage>();
	public final BlockingQueue<GroupServerEvent> status = new LinkedBlockingQueue<GroupServerEvent>();
	public final BlockingQueue<Packet> packets = new LinkedBlockingQueue<Packet>();
	public volatile Vector members = new Vector();

	/** Loads the native stand-ins first, as the program does before it connects. */
	public static void loadNatives() {
		System.loadLibrary("stawt");
		System.loadLibrary("stwphook");
		System.loadLibrary("WinWPJNI");
	}

	public PeerClient(ConferenceServer server, String conference, String name, String password) {
		me.setUsername(name);
		conn.addGroupServerListener(this);
		conn.addP2PListener(this);
		conn.setServer("localhost:" + server.getPort());
		conn.setConferenceName(conference);
		conn.setConferenceSID(password);
		conn.setUserName(name);
		conn.setThisUserInfo(me);
		conn.start();
	}

	/** Joins and waits until the server has taken this member in. */
	public PeerClient join() throws Exception {
		me.setIP(java.net.InetAddress.getLocalHost().getHostAddress());
		conn.detectWCNetworkType();
		return this;
	}

	public boolean awaitJoined() throws InterruptedException {
		return joined.await(WAIT, TimeUnit.SECONDS);
	}

	/** True once the member list holds exactly these names. */
	public boolean hasMembers(String... names) throws InterruptedException {
		long end = System.currentTimeMillis() + WAIT * 1000;
		while (System.currentTimeMillis() < end) {
			Vector v = members;
			boolean all = v.size() == names.length;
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
			Thread.sleep(50);
		}
		return false;
	}

	public UserInfo member(String name) {
		for (Object o : members) {
			if (((UserInfo) o).username.equals(name)) {
				return (UserInfo) o;
			}
		}
		return null;
	}

	/** The next packet of this type, or null when none comes in time. */
	public Packet nextPacket(char type) throws InterruptedException {
		long end = System.currentTimeMillis() + WAIT * 1000;
		Packet p;
		while ((p = packets.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null) {
			if (p.type == type) {
				return p;
			}
		}
		return null;
	}

	/** The next status event of this type, or null when none comes in time. */
	public GroupServerEvent nextStatus(int type) throws InterruptedException {
		long end = System.currentTimeMillis() + WAIT * 1000;
		GroupServerEvent e;
		while ((e = status.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null) {
			if (e.getDataType() == type) {
				return e;
			}
		}
		return null;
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
		if (e.getDataType() == SCMsgTypes.SC_MemberList) {
			members = (Vector) e.getData();
		} else if (e.getDataType() == SCMsgTypes.SC_Messages) {
			for (Object o : (Vector) e.getData()) {
				chat.add((TextMessage) o);
			}
		}
		status.add(e);
	}

	public void dataReceived(P2PMsgEvent e) {
		packets.add(e.getPacket());
	}

	public void dataSent(P2PMsgEvent e) {
	}
}
