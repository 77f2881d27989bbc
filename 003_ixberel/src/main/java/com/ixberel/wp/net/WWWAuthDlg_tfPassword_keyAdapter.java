/*
 * Passes every key press in the password field to the dialog, which acts only on Enter.
 */
package com.ixberel.wp.net;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class WWWAuthDlg_tfPassword_keyAdapter extends KeyAdapter {
    WWWAuthDlg adaptee;

    WWWAuthDlg_tfPassword_keyAdapter(WWWAuthDlg adaptee) {
        this.adaptee = adaptee;
    }

    public void keyPressed(KeyEvent e) {
        adaptee.tfPassword_keyPressed(e);
    }
}
