package com.ixberel.uc.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixberel.jni.media.NVideo;
import com.ixberel.jni.media.NVideoXSender;
import com.ixberel.stubs.server.ConferenceServer;
import com.ixberel.uc.api.platform.listener.IConfMsgListener;
import com.ixberel.uc.api.platform.type.ConfMsgEvent;
import com.ixberel.uc.api.videomeeting.IVideoMeeting;
import com.ixberel.uc.api.videomeeting.VideoMeetingFactory;
import com.ixberel.uc.impl.platform.videoconf.NVideoCanvas;
import com.ixberel.wp.webcast.ClientRun;
import com.ixberel.wp.wvfo.PeerClient;

import java.awt.EventQueue;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;

import org.junit.Test;

/**
 * Video meetings built through the caller API (the sample viewer as a user starts it, a presenter
 * built as the sample presenter builds it) against the stand-in server. The camera is a device:
 * a captured packet is handed to the presenter's video sender where the capture native would
 * deliver it.
 */
public class VideoMeetingTest {

	/** A meeting opened and joined the way the samples do it, recording its conference events. */
	static class Side implements IConfMsgListener {
		final IVideoMeeting vm = VideoMeetingFactory.getDefaultInstance().createVideoMeeting();
		final CountDownLatch joined = new CountDownLatch(1);
		final CountDownLatch denied = new CountDownLatch(1);
		final CountDownLatch left = new CountDownLatch(1);

		Side(ConferenceServer server, String pass) {
			vm.setServerAddress("localhost:" + server.getPort());
			vm.setMeetingId("emDemo");
			vm.setMeetingPass(pass);
			vm.getVideoComponent();
			vm.open();
			vm.getConnectionManager().setConfMsgListener(this);
			vm.join();
		}

		public void confJoined(ConfMsgEvent e) {
			joined.countDown();
		}

		public void confJoinDenied(ConfMsgEvent e) {
			denied.countDown();
		}

		public void confLeft(ConfMsgEvent e) {
			left.countDown();
		}
	}

	static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void presenterVideoReachesViewerSampleUntilItCloses() throws Exception {
		ConferenceServer server = ClientRun.server("emDemo", "pass");
		ClientRun.start("com.ixberel.uc.samples.videomeeting.VideoMeetingViewer", server);
		JFrame viewer = ClientRun.frame(JFrame.class);
		NVideo player = ClientRun.find(viewer, NVideoCanvas.class).getNVideo();
		Side presenter = new Side(server, "pass");
		assertTrue(presenter.joined.await(20, TimeUnit.SECONDS));
		PeerClient bob = new PeerClient(server, "emDemo", "bob", "pass").join();
		assertTrue(bob.awaitJoined());
		assertTrue(ClientRun.waitFor(() -> bob.members.size() == 3));

		// the player queue is one per process: the presenter's own preview is kept out of it
		Object presenterVideo = presenter.vm.getVideoManager();
		Field preview = presenterVideo.getClass().getDeclaredField("previewEnabled");
		preview.setAccessible(true);
		preview.setBoolean(presenterVideo, false);
		NVideoXSender camera = (NVideoXSender) field(presenterVideo, "nvideoxsender");
		player.removeAllVideoPackets();

		presenter.vm.startSendingVideo();
		byte[] frame = {1, 2, 3, 4, 5};
		camera.sendVideoPacket(frame);
		byte[][] got = new byte[1][];
		assertTrue(ClientRun.waitFor(() -> (got[0] = player.getVideoPacket()) != null));
		assertArrayEquals(frame, got[0]);
		assertArrayEquals(frame, bob.nextPacket('V').data);

		// closing the viewer window leaves the meeting, then ends the program
		EventQueue.invokeLater(() -> {
			try {
				viewer.dispatchEvent(new WindowEvent(viewer, WindowEvent.WINDOW_CLOSING));
			} catch (SecurityException trappedExit) {
			}
		});
		assertTrue(ClientRun.waitFor(() -> ClientRun.exitStatus != null));
		assertEquals(0, ClientRun.exitStatus.intValue());
		assertTrue(ClientRun.waitFor(() -> bob.members.size() == 2));
		camera.sendVideoPacket(new byte[] {6, 7});
		assertArrayEquals(new byte[] {6, 7}, bob.nextPacket('V').data);
		Thread.sleep(500);
		assertNull(player.getVideoPacket());

		presenter.vm.leave();
		assertTrue(presenter.left.await(20, TimeUnit.SECONDS));
		assertTrue(ClientRun.waitFor(() -> bob.members.size() == 1));
	}

	@Test
	public void wrongMeetingPasswordIsRefused() throws Exception {
		ConferenceServer server = ClientRun.server("emDemo", "pass");
		Side viewer = new Side(server, "wrong");
		assertTrue(viewer.denied.await(20, TimeUnit.SECONDS));
		assertEquals(1, viewer.joined.getCount());
	}
}
