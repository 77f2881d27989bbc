package com.ixberel.wp.webcast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixberel.jni.media.NAudio;
import com.ixberel.jni.media.NVideoMM;
import com.ixberel.jni.media.TimedPacket;
import com.ixberel.lib.wp.multiVideoPanel.MultiVideoPanel;
import com.ixberel.stubs.server.ConferenceServer;
import com.ixberel.wp.net.Packet;
import com.ixberel.wp.wvfo.AppProperties;
import com.ixberel.wp.wvfo.NetCameraCfgDialog;
import com.ixberel.wp.wvfo.OptionsDialog;
import com.ixberel.wp.wvfo.PeerClient;
import com.ixberel.wp.wvfo.QVideoCfgDialog;
import com.ixberel.wp.wvfo.VideoCfgDialog;
import com.ixberel.wpcommon.PresentTypes;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Video, multi-party video and audio of a running client (alice) with a peer (bob): the camera
 * and microphone are native stand-ins, so their packets are fired where the natives deliver them
 * (NVideoXSender.sendVideoPacket, NAudio.sendAudioPacket); the rest is the program's own path.
 */
public class VideoAudioTest {
	static WCWPFrame frame;
	static WCWPPanel alice;
	static PeerClient bob;
	/** The players' queues (natives read them; the stand-ins don't). */
	static NAudio.AudioPacketStore audioStore;
	static NVideoMM multiVideo;

	@BeforeClass
	public static void join() throws Exception {
		ConferenceServer server = ClientRun.server("emDemo", null);
		ClientRun.start("com.ixberel.wp.full.Main", server, "conference=emDemo", "username=alice");
		frame = ClientRun.frame(WCWPFrame.class);
		alice = frame.conference;
		Field f = NAudio.class.getDeclaredField("store");
		f.setAccessible(true);
		audioStore = (NAudio.AudioPacketStore) f.get(alice.naudio);
		f = MultiVideoPanel.class.getDeclaredField("nvideomm");
		f.setAccessible(true);
		multiVideo = (NVideoMM) f.get(WCWPPanel.videoPnl);
		// the settings an earlier run saved go back to their defaults
		alice.requestSetAudioBufferLevel(0.15f);
		AppProperties.setIntProperty("videoResolution", 1);
		AppProperties.setIntProperty("qvideoLevel", 5);
		AppProperties.setProperty("netcamAddr", "");
		bob = new PeerClient(server, "emDemo", "bob", "").join();
		assertTrue(bob.awaitJoined());
		assertTrue(bob.hasMembers("alice", "bob"));
	}

	static byte[] frame(int i) {
		return new byte[] { 'f', (byte) i, 1, 2, 3 };
	}

	static void send(char type, byte[] data) {
		Packet p = new Packet(data);
		p.type = type;
		bob.conn.sendP2PData(p);
	}

	@Test
	public void mainVideoGoesToThePeerAndThePeersVideoPlaysInOrder() throws Exception {
		alice.turnVideo();
		assertTrue(ClientRun.waitFor(() -> alice.videoStatus == WCWPPanel.ON));
		for (int i = 0; i < 5; i++) {
			alice.nvideoXSender.sendVideoPacket(frame(i));
		}
		for (int i = 0; i < 5; i++) {
			assertArrayEquals(frame(i), bob.nextPacket('V').data);
		}
		alice.turnVideo();
		assertTrue(ClientRun.waitFor(() -> alice.videoStatus == WCWPPanel.OFF));

		bob.conn.requestPresentBegin(PresentTypes.VIDEO, null);
		assertTrue(ClientRun.waitFor(() -> alice.videoStatus == WCWPPanel.OTHER));
		for (int i = 0; i < 5; i++) {
			send('V', frame(i));
		}
		for (int i = 0; i < 5; i++) {
			byte[] played = null;
			long end = System.currentTimeMillis() + ClientRun.WAIT;
			while (played == null && System.currentTimeMillis() < end) {
				played = alice.nvideo.getVideoPacket();
				Thread.sleep(10);
			}
			assertArrayEquals(frame(i), played);
		}
		assertTrue(WCWPPanel.memberPnl.getVideoNativeViewer().getNVideo() == alice.nvideo);
		// the player finds the stream's size: the member panel's viewer takes it
		alice.nvideo.adjustResolution(320, 240);
		assertEquals(new java.awt.Dimension(320, 240), WCWPPanel.memberPnl.getVideoNativeViewer().getPreferredSize());
		bob.conn.requestPresentEnd(PresentTypes.VIDEO);
		assertTrue(ClientRun.waitFor(() -> alice.videoStatus == WCWPPanel.OFF));
	}

	@Test
	public void multiPartyVideoSendsWithTheChosenQualityAndQueuesEachSender() throws Exception {
		Dialog dlg = modal(() -> alice.turnQVideoOn(), QVideoCfgDialog.class);
		ClientRun.find(dlg, Choice.class).select(1);
		press(dlg, "OK");
		assertTrue(ClientRun.waitFor(() -> alice.qVideoStatus == WCWPPanel.ON));
		assertEquals(2, AppProperties.getIntProperty("qvideoLevel", 5));
		for (int i = 0; i < 3; i++) {
			alice.qvideoXSender.sendVideoPacket(frame(i));
		}
		for (int i = 0; i < 3; i++) {
			assertArrayEquals(frame(i), bob.nextPacket('v').data);
		}
		for (int i = 0; i < 3; i++) {
			send('v', frame(10 + i));
		}
		for (int i = 0; i < 3; i++) {
			int n = i;
			byte[][] got = new byte[1][];
			assertTrue(ClientRun.waitFor(() -> (got[0] = multiVideo.getVideoPacket(bob.me.getTmpID())) != null));
			assertArrayEquals(frame(10 + n), got[0]);
		}
		alice.turnMVideoOff();
		assertEquals(WCWPPanel.OFF, alice.qVideoStatus);
		assertNull(multiVideo.getVideoPacket(bob.me.getTmpID()));
	}

	@Test
	public void audioGoesBothWaysAndStopsWhenDisabled() throws Exception {
		alice.sendMultiAudio();
		for (int i = 0; i < 3; i++) {
			alice.naudio.sendAudioPacket(frame(i));
		}
		for (int i = 0; i < 3; i++) {
			assertArrayEquals(frame(i), bob.nextPacket('N').data);
		}
		alice.sendMultiAudio();

		alice.naudio.removeAllAudioPackets();
		for (int i = 0; i < 3; i++) {
			send('N', frame(20 + i));
		}
		assertTrue(ClientRun.waitFor(() -> audioQueue(bob.me.getTmpID()) != null && audioQueue(bob.me.getTmpID()).size() == 3));
		for (int i = 0; i < 3; i++) {
			assertArrayEquals(frame(20 + i), ((TimedPacket) audioQueue(bob.me.getTmpID()).elementAt(i)).data);
		}

		// Presentation > Disable Audio Conferencing: nothing is queued until it is enabled again
		alice.naudio.removeAllAudioPackets();
		frame.enableAudioMI_actionPerformed(null);
		send('N', frame(30));
		assertTrue(ClientRun.waitFor(() -> !alice.audioConferencingEnabled));
		Thread.sleep(300);
		frame.enableAudioMI_actionPerformed(null);
		send('N', frame(31));
		assertTrue(ClientRun.waitFor(() -> audioQueue(bob.me.getTmpID()) != null));
		assertEquals(1, audioQueue(bob.me.getTmpID()).size());
		assertArrayEquals(frame(31), ((TimedPacket) audioQueue(bob.me.getTmpID()).elementAt(0)).data);
	}

	@Test
	public void ctrlSpeaksUntilReleasedForTwoSeconds() throws Exception {
		alice.inputTF_keyPressed(new KeyEvent(frame, KeyEvent.KEY_PRESSED, 0, KeyEvent.CTRL_DOWN_MASK, KeyEvent.VK_CONTROL, KeyEvent.CHAR_UNDEFINED));
		assertTrue(ClientRun.waitFor(() -> alice.mAudioStatus == WCWPPanel.ON));
		assertTrue(ClientRun.waitFor(() -> alice.mAudioStatus == WCWPPanel.OFF));
		assertTrue(System.currentTimeMillis() - alice.lastCtrlPressedTime > 2000);
	}

	@Test
	public void settingsAreSavedAndApplied() throws Exception {
		// Options > Video Driver: Video For Windows, kept in videodriver.ini
		File ini = new File("videodriver.ini");
		try {
			Dialog dlg = modal(() -> frame.miVideoDriver_actionPerformed(null), VideoDriverDialog.class);
			((Checkbox) component(dlg, Checkbox.class, "Video For Windows")).setState(true);
			press(dlg, "OK");
			assertTrue(ClientRun.waitFor(() -> !GlobalSettings.useDirectX));
			assertTrue(ini.exists());
		} finally {
			ini.delete();
		}

		// Options > Video Properties: 320*240 is saved and offered next time
		Dialog dlg = modal(() -> frame.videoMI_actionPerformed(null), VideoCfgDialog.class);
		Choice size = (Choice) component(dlg, Choice.class, "160*120");
		size.select("320*240");
		press(dlg, "OK");
		assertTrue(ClientRun.waitFor(() -> AppProperties.getIntProperty("videoResolution", 0) == 2));
		dlg = modal(() -> frame.videoMI_actionPerformed(null), VideoCfgDialog.class);
		assertEquals(2, ((VideoCfgDialog) dlg).getResolution());
		press(dlg, "Cancel");

		// Options > Adjust Network Camera: the camera the main video captures from
		dlg = modal(() -> frame.miNetCamAdjust_actionPerformed(null), NetCameraCfgDialog.class);
		ClientRun.find(dlg, Choice.class).select("Axis");
		ClientRun.find(dlg, TextField.class).setText("localhost");
		press(dlg, "Connect");
		assertTrue(ClientRun.waitFor(() -> AppProperties.getProperty("netcamAddr", "").equals("localhost")));
		assertEquals("Axis", AppProperties.getProperty("netcamType", ""));

		// Moderator > Adjust Conference's Performance: audio buffer 0.1 = 10 packets
		OptionsDialog od = (OptionsDialog) modal(() -> alice.adjustConferencePerformance(), OptionsDialog.class);
		od.setAudioBuffer(0.1f);
		press(od, "OK");
		assertTrue(ClientRun.waitFor(() -> AppProperties.getFloatProperty("audioBuffer", 0) == 0.1f));
		assertEquals(0.1f, alice.naudio.getBufferLevel(), 0.001f);
		alice.naudio.removeAllAudioPackets();
		for (int i = 0; i < 20; i++) {
			send('N', frame(i));
		}
		send('N', new byte[] { 'e' });
		assertTrue(ClientRun.waitFor(() -> audioQueue(bob.me.getTmpID()) != null
				&& ((TimedPacket) audioQueue(bob.me.getTmpID()).lastElement()).data.length == 1));
		// a queue not yet played keeps half the buffer plus one
		assertEquals(6, audioQueue(bob.me.getTmpID()).size());
	}

	static Vector audioQueue(int src) {
		NAudio.AudioQueue q = audioStore.getAudioQueue(src);
		return q == null ? null : q.vQueue;
	}

	/** Runs open (which shows a modal dialog) on a thread of its own and returns the dialog. */
	static Dialog modal(Runnable open, Class<? extends Dialog> type) throws Exception {
		new Thread(open).start();
		return ClientRun.frame(type);
	}

	/** Presses the dialog's button with this label as a click does. */
	static void press(Container c, String label) throws Exception {
		Button b = (Button) component(c, Button.class, label);
		assertNotNull(label, b);
		b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, label));
		Thread.sleep(200);
	}

	static Component component(Component c, Class<?> type, String label) {
		if (type.isInstance(c)) {
			String l = c instanceof Button ? ((Button) c).getLabel()
					: c instanceof Checkbox ? ((Checkbox) c).getLabel() : ((Choice) c).getItem(0);
			if (label.equals(l)) {
				return c;
			}
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				Component r = component(child, type, label);
				if (r != null) {
					return r;
				}
			}
		}
		return null;
	}
}
