package com.ixberel.wp.full;

import static org.junit.Assert.assertTrue;

import com.ixberel.stubs.server.ConferenceServer;
import com.ixberel.wp.webcast.ClientRun;
import com.ixberel.wp.webcast.WCWPFrame;
import com.ixberel.wp.wvfo.PeerClient;

import java.awt.EventQueue;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** The eTraining launcher as a user starts it: its login dialog, then the classroom "et" + class. */
public class ETrainingClientTest {
	/** The dialog remembers its fields in eTraing.ini in the working folder. */
	static final File INI = new File("eTraing.ini");

	@Test
	public void loginJoinsTheEtClassroom() throws Exception {
		ConferenceServer server = ClientRun.server("etMath", null);
		byte[] saved = INI.exists() ? Files.readAllBytes(INI.toPath()) : null;
		try {
			new Thread(() -> {
				try {
					ClientRun.start("com.ixberel.wp.full.eTrainingClient", server);
				} catch (Exception e) {
					// the exit the program asks for, recorded in exitStatus
				}
			}).start();
			eTrainingLoginDialog login = ClientRun.frame(eTrainingLoginDialog.class);
			EventQueue.invokeAndWait(() -> {
				login.setServer("localhost:" + server.getPort());
				login.setClassRoom("Math");
				login.setUserType("Student");
				login.setUser("ann");
			});
			ClientRun.press(login, "Login");
			ClientRun.frame(WCWPFrame.class);

			PeerClient teacher = new PeerClient(server, "etMath", "tom", "").join();
			assertTrue(teacher.awaitJoined());
			assertTrue(teacher.hasMembers("ann", "tom"));
			assertTrue(new String(Files.readAllBytes(INI.toPath())).contains("userType: Student"));
		} finally {
			if (saved != null) {
				Files.write(INI.toPath(), saved);
			} else {
				INI.delete();
			}
		}
	}
}
