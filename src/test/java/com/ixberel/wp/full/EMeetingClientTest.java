package com.ixberel.wp.full;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixberel.stubs.server.ConferenceServer;
import com.ixberel.wp.awt.Resource;
import com.ixberel.wp.webcast.ClientRun;
import com.ixberel.wp.webcast.WCWPFrame;
import com.ixberel.wp.webcast.WPLoginDialog;
import com.ixberel.wp.wvfo.MemberListPane;
import com.ixberel.wp.wvfo.PeerClient;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** The eMeeting launcher as a user starts it: its login dialog, the conference "em" + room, window close. */
public class EMeetingClientTest {
	/** The dialog remembers its fields in wp.ini in the working folder. */
	static final File INI = new File("wp.ini");

	@Test
	public void cancelStartsNothingLoginJoinsTheEmRoomCloseLogsOut() throws Exception {
		ConferenceServer server = ClientRun.server("emDemo", "secret");
		byte[] saved = INI.exists() ? Files.readAllBytes(INI.toPath()) : null;
		try {
			ClientRun.press(open(server), "Cancel");
			assertTrue(ClientRun.waitFor(() -> ClientRun.exitStatus != null));
			assertEquals(0, ClientRun.exitStatus.intValue());
			assertNull(ClientRun.anyFrame(WCWPFrame.class));

			ClientRun.exitStatus = null;
			WPLoginDialog login = open(server);
			EventQueue.invokeAndWait(() -> {
				login.setServer("localhost:" + server.getPort());
				login.setClassRoom("Demo");
				login.setUser("carol");
				login.setPassword("secret");
				login.setLanguage("de");
			});
			ClientRun.press(login, "Login");
			WCWPFrame frame = ClientRun.frame(WCWPFrame.class);

			PeerClient bob = new PeerClient(server, "emDemo", "bob", "secret").join();
			assertTrue(bob.awaitJoined());
			assertTrue(bob.hasMembers("carol", "bob"));
			MemberListPane members = ClientRun.scrolled(frame, MemberListPane.class);
			assertTrue(ClientRun.waitFor(() -> members.getItemCount() == 2));
			assertEquals("de", Resource.getLanguage());
			MainTest.assertFullModules(frame);

			// the next start offers the same fields
			WPLoginDialog next = new WPLoginDialog(new Frame());
			assertEquals("Demo", next.getRoom());
			assertEquals("carol", next.getUser());
			assertEquals("de", next.getLanguage());
			// but the password is not written to disk
			assertEquals("", next.getPassword());

			// closing the main window logs out and ends the program
			EventQueue.invokeLater(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
			assertTrue(bob.hasMembers("bob"));
			assertTrue(ClientRun.waitFor(() -> ClientRun.exitStatus != null));
			assertEquals(-1, ClientRun.exitStatus.intValue());
		} finally {
			if (saved != null) {
				Files.write(INI.toPath(), saved);
			} else {
				INI.delete();
			}
		}
	}

	/** Runs eMeetingClient's main on its own thread, as it blocks in the modal dialog. */
	static WPLoginDialog open(ConferenceServer server) throws InterruptedException {
		new Thread(() -> {
			try {
				ClientRun.start("com.ixberel.wp.full.eMeetingClient", server);
			} catch (Exception e) {
				// the exit the program asks for, recorded in exitStatus
			}
		}).start();
		return ClientRun.frame(WPLoginDialog.class);
	}
}
