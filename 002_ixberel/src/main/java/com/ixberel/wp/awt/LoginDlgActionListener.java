/*
 * Routes action events from a LoginDlg's OK button, Cancel button and password field to the
 * dialog's matching handler.
 */
package com.ixberel.wp.awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LoginDlgActionListener
    implements ActionListener {
  final LoginDlg loginDlg;

  LoginDlgActionListener(LoginDlg loginDlg) {
    this.loginDlg = loginDlg;
  }

  public void actionPerformed(ActionEvent e) {
    // Sources are compared by reference against the dialog's fields at event time, and events from
    // any other source are dropped.
    Object src = e.getSource();
    if (src == loginDlg.btnOK) {
      loginDlg.btnOK_ActionPerformed(e);
    }
    else if (src == loginDlg.btnCancel) {
      loginDlg.btnCancel_ActionPerformed(e);
    }
    else if (src == loginDlg.pwdTF) { // ENTER in the password field
      loginDlg.pwdTF_ActionPerformed(e);
    }
  }
}
