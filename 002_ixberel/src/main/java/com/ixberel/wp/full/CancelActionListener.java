/*
 * Forwards each Cancel button action to the login dialog's btnCancel_actionPerformed handler.
 */
package com.ixberel.wp.full;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionListener implements ActionListener {
  eTrainingLoginDialog dialog;

  CancelActionListener(eTrainingLoginDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    dialog.btnCancel_actionPerformed(e);
  }
}
