/*
 * Adapter that passes each action event unchanged to ConfirmMsgDlg.btnOK_actionPerformed on the
 * dialog given at construction.
 */
package com.ixberel.wp.wvfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfirmOkListener implements ActionListener {
  final ConfirmMsgDlg adaptee;

  ConfirmOkListener(ConfirmMsgDlg adaptee) {
    this.adaptee = adaptee;
  }
  @Override
  public void actionPerformed(ActionEvent e) {
    adaptee.btnOK_actionPerformed(e);
  }
}
