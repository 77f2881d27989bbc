package com.ixberel.wp.webcast;

import com.ixberel.stubs.server.ConferenceServer;
import com.ixberel.wp.wvfo.ConfAuthDlg;

import org.junit.Test;

/** A refused conference password reaches the user as a prompt for the password. */
public class ConfPasswordRefusedTest {

	@Test
	public void refusedPasswordAsksTheUserAgain() throws Exception {
		ConferenceServer server = ClientRun.server("emDemo", "right");
		ClientRun.start("com.ixberel.wp.webcast.WCWPApplet", server, "conference=emDemo", "username=alice",
				"conferenceSID=wrong");
		ClientRun.frame(ConfAuthDlg.class);
	}
}
