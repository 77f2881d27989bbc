/*
 * Forwards OK clicks to btnOK_actionPerformed, which sets action to OK and disposes the dialog.
 */
package com.ixberel.wp.net;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WWWAuthDlg_btnOK_actionAdapter implements ActionListener {
    WWWAuthDlg adaptee;

    WWWAuthDlg_btnOK_actionAdapter(WWWAuthDlg adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.btnOK_actionPerformed(e);
    }
}
