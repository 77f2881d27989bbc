/*
 * Shows a modal login dialog and exits if it ends as CANCEL. Otherwise it copies the entered
 * values into a standalone WCWPApplet and starts it.
 */
package com.ixberel.wp.webcast;

import com.ixberel.wp.awt.Resource;

import java.awt.Frame;

public class eTrainingClient {
	public static void main(String[] args) {
    eTrainingLoginDialog dlg = new eTrainingLoginDialog(new Frame(), Resource.getProductName(), true);
		dlg.show();
		if (dlg.getAction() == eTrainingLoginDialog.CANCEL) {
			System.exit(0);
			return;
		}

		WCWPApplet applet = new WCWPApplet();
		applet.isStandalone = true;
		applet.serverName = dlg.getServer();
		applet.conferenceName = dlg.getClassRoom();
		// Type and name are joined with no separator, so Student and u1 give Studentu1.
		applet.session = dlg.getUserType() + dlg.getUser();
		applet.conferenceSID = dlg.getPassword();
		applet.userName = dlg.getUser();
		applet.language = dlg.getLanguage();
		applet.init();
		applet.start();
	}
}
