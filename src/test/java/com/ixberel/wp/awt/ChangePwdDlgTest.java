package com.ixberel.wp.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixberel.wp.webcast.ClientRun;

import java.awt.Color;
import java.awt.EventQueue;

import org.junit.Test;

/** The standalone change-password dialog refuses two different new passwords. */
public class ChangePwdDlgTest {

	@Test
	public void twoDifferentNewPasswordsAreRefused() throws Exception {
		ClientRun.trapExit();
		new Thread(() -> {
			try {
				ChangePwdDlg.main(new String[0]);
			} catch (SecurityException e) {
				// the exit, recorded in exitStatus
			}
		}).start();
		ChangePwdDlg dlg = ClientRun.frame(ChangePwdDlg.class);

		type(dlg, "abcd", "abce");
		ClientRun.press(dlg, "OK");
		MessageDlg msg = ClientRun.frame(MessageDlg.class);
		assertEquals("The two passwords must be the same.", msg.msgLbl.getText());
		ClientRun.press(msg, "OK");
		assertTrue(ClientRun.waitFor(() -> Color.red.equals(dlg.renewpwdTF.getBackground())));
		assertTrue(dlg.isShowing());
		assertNull(ClientRun.exitStatus);

		type(dlg, "abcd", "abcd");
		ClientRun.press(dlg, "OK");
		assertTrue(ClientRun.waitFor(() -> ClientRun.exitStatus != null));
		assertEquals(0, ClientRun.exitStatus.intValue());
		assertFalse(dlg.isDisplayable());
	}

	static void type(ChangePwdDlg dlg, String pwd, String again) throws Exception {
		EventQueue.invokeAndWait(() -> {
			dlg.setUsername("dave");
			dlg.setPassword("old");
			dlg.newpwdTF.setText(pwd);
			dlg.renewpwdTF.setText(again);
		});
	}
}
