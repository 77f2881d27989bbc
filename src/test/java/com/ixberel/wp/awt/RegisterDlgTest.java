package com.ixberel.wp.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixberel.wp.webcast.ClientRun;

import java.awt.EventQueue;

import org.junit.Test;

/** The standalone register dialog checks the user name and the password as its code does. */
public class RegisterDlgTest {

	@Test
	public void badNamesAndPasswordsAreRefused() throws Exception {
		ClientRun.trapExit();
		new Thread(() -> {
			try {
				RegisterDlg.main(new String[0]);
			} catch (SecurityException e) {
				// the exit, recorded in exitStatus
			}
		}).start();
		RegisterDlg dlg = ClientRun.frame(RegisterDlg.class);

		refused(dlg, " ", "abcd", "abcd", "Invalid Username.");
		refused(dlg, "eve/x", "abcd", "abcd", "Invalid Username.");
		refused(dlg, "eve", "abc", "abc", "Password length sould be between 4 and 64.");
		refused(dlg, "eve", "abcd", "abce", "The two passwords must be the same.");
		assertTrue(dlg.isShowing());

		type(dlg, "eve", "abcd", "abcd");
		ClientRun.press(dlg, "OK");
		assertTrue(ClientRun.waitFor(() -> ClientRun.exitStatus != null));
		assertEquals(0, ClientRun.exitStatus.intValue());
		assertFalse(dlg.isDisplayable());
		assertEquals(RegisterDlg.OK, dlg.getFlag());
	}

	static void refused(RegisterDlg dlg, String name, String pwd, String again, String message) throws Exception {
		type(dlg, name, pwd, again);
		ClientRun.press(dlg, "OK");
		MessageDlg msg = ClientRun.frame(MessageDlg.class);
		assertEquals(message, msg.msgLbl.getText());
		ClientRun.press(msg, "OK");
		assertTrue(ClientRun.waitFor(() -> !msg.isShowing()));
	}

	static void type(RegisterDlg dlg, String name, String pwd, String again) throws Exception {
		EventQueue.invokeAndWait(() -> {
			dlg.usrNameTF.setText(name);
			dlg.pwdTF.setText(pwd);
			dlg.repwdTF.setText(again);
		});
	}
}
