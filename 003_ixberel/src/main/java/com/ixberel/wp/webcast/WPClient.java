/*
 * Runs the client on its own. A modal login dialog gathers the connection settings, then the
 * program exits on cancel or passes them to a new WCWPApplet and starts it.
 */
package com.ixberel.wp.webcast;

import java.awt.Frame;

public class WPClient {
    public static void main(String[] args) {
        WPLoginDialog dlg = new WPLoginDialog(new Frame(),"IxbeRel WebPresentation",true);
        // Show blocks until the modal dialog is disposed, so getAction sees the final button.
        dlg.show();
        if ( dlg.getAction()==WPLoginDialog.CANCEL)
            System.exit(0);
        else {
            WCWPApplet applet = new WCWPApplet();
            applet.isStandalone = true;
            applet.setServerName(dlg.getServer());
            applet.setConferenceName(dlg.getRoom());
            applet.setUserName(dlg.getUser());
            applet.setConferenceSID(dlg.getPassword());
            applet.setLanguage(dlg.getLanguage());
            applet.init();
            applet.start();
        }

    }
}
