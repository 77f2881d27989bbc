/*
 * Forwards key presses from the password field to the dialog, which confirms with OK on Enter.
 */
package com.ixberel.wp.net;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class PasswordKeyAdapter extends KeyAdapter {
  WWWAuthDlg adaptee;

  PasswordKeyAdapter(WWWAuthDlg adaptee) {
    this.adaptee = adaptee;
  }
  @Override
  public void keyPressed(KeyEvent e) {
    adaptee.tfPassword_keyPressed(e);
  }
}
