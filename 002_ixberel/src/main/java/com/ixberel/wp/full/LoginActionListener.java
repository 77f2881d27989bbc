/*
 * Forwards each Login button action to the login dialog's btnLogin_actionPerformed handler.
 */
package com.ixberel.wp.full;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LoginActionListener implements ActionListener {
  eTrainingLoginDialog dialog;

  LoginActionListener(eTrainingLoginDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    dialog.btnLogin_actionPerformed(e);
  }
}
