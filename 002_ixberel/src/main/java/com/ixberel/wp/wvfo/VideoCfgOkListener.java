/*
 * Passes each action event it receives to btnOK_actionPerformed on the QVideoCfgDialog2l instance
 * given at construction.
 */
package com.ixberel.wp.wvfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VideoCfgOkListener implements ActionListener {

  final QVideoCfgDialog2l dialog;

  VideoCfgOkListener(QVideoCfgDialog2l dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    dialog.btnOK_actionPerformed(e);
  }
}
