/*
 * Relays each action event, unchanged, to the WWWAuthDlg it was built with, through its
 * btnOK_actionPerformed method.
 */
package com.ixberel.wp.net;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkButtonListener implements ActionListener {
  WWWAuthDlg adaptee;

  OkButtonListener(WWWAuthDlg adaptee) {
    this.adaptee = adaptee;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    adaptee.btnOK_actionPerformed(e);
  }
}
