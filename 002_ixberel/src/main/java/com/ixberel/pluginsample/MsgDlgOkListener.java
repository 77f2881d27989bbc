/*
 * Passes each action event to btnOK_actionPerformed on the MsgDlg given at construction, held in a
 * final field.
 */
package com.ixberel.pluginsample;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MsgDlgOkListener implements ActionListener {
  final MsgDlg dialog;

  MsgDlgOkListener(MsgDlg adaptee) {
    dialog= adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    dialog.btnOK_actionPerformed(e);
  }
}
