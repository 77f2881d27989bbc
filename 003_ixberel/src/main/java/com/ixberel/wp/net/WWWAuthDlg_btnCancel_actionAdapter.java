/*
 * Forwards Cancel clicks to btnCancel_actionPerformed, which disposes the dialog without setting
 * action to OK.
 */
package com.ixberel.wp.net;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WWWAuthDlg_btnCancel_actionAdapter implements ActionListener {
    WWWAuthDlg adaptee;

    WWWAuthDlg_btnCancel_actionAdapter(WWWAuthDlg adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.btnCancel_actionPerformed(e);
    }
}
