package com.ixberel.wp.webcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixberel.stubs.server.ConferenceServer;
import com.ixberel.wp.net.Packet;
import com.ixberel.wp.wvfo.PeerClient;

import java.awt.Choice;
import java.awt.TextField;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * TV remote control: the running client's Options > Open TV Remote Control lists the stations the
 * server announces and sends Start, Stop and a channel to the chosen one; the station (here a
 * peer, decoding with the program's TVStation) carries them out.
 */
public class TVRemoteTest {
	static WCWPFrame frame;
	static PeerClient bob;
	static final List<String> tv = new ArrayList<String>();
	static final TVStation station = new TVStation();

	@BeforeClass
	public static void start() throws Exception {
		ConferenceServer server = ClientRun.server("emDemo", null);
		ClientRun.start("com.ixberel.wp.full.Main", server, "conference=emDemo", "username=alice");
		frame = ClientRun.frame(WCWPFrame.class);
		bob = new PeerClient(server, "emDemo", "bob", "").join();
		assertTrue(bob.awaitJoined());
		assertTrue(bob.hasMembers("alice", "bob"));
		assertTrue(ClientRun.waitFor(() -> frame.getMenuBar() != null));
		station.setEnabled(true);
		station.setTVIF(new TVIF() {
			public void powerTVOn() { tv.add("on"); }
			public void powerTVOff() { tv.add("off"); }
			public void setTVChannel(int ch) { tv.add("channel " + ch); }
		});
	}

	/** Carries out the next 'C' packet bob receives. */
	static String received() throws Exception {
		Packet p = bob.nextPacket('C');
		assertNotNull(p);
		byte[] data = new byte[p.len];
		System.arraycopy(p.data, p.off, data, 0, p.len);
		station.addControlPacket(data);
		return tv.remove(tv.size() - 1);
	}

	@Test
	public void remoteControlSendsCommandsToTheChosenStation() throws Exception {
		ClientRun.choose(frame, "Open TV Remote Control");
		TVControlDialog dlg = ClientRun.frame(TVControlDialog.class);
		Choice stations = ClientRun.find(dlg, Choice.class);
		assertEquals(0, stations.getItemCount());

		bob.conn.sendEnableTVStation();
		assertTrue(ClientRun.waitFor(() -> stations.getItemCount() == 1 && "bob".equals(stations.getItem(0))));

		ClientRun.press(dlg, "Start");
		assertEquals("on", received());
		ClientRun.find(dlg, TextField.class).setText("12");
		ClientRun.press(dlg, "Apply");
		assertEquals("channel 12", received());
		// a channel that is no number is not sent
		ClientRun.find(dlg, TextField.class).setText("twelve");
		ClientRun.press(dlg, "Apply");
		assertNull(bob.packets.poll(1, TimeUnit.SECONDS));
		ClientRun.press(dlg, "Stop");
		assertEquals("off", received());
	}
}
