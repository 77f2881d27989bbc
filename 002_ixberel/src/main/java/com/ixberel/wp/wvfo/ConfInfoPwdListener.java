/*
 * Adapter that passes each action event unchanged to ConfInfoDlg.tfPwd_actionPerformed on the
 * dialog given at construction.
 */
package com.ixberel.wp.wvfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfInfoPwdListener implements ActionListener {
  final ConfInfoDlg adaptee;

  ConfInfoPwdListener(ConfInfoDlg adaptee) {
    this.adaptee = adaptee;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    adaptee.tfPwd_actionPerformed(e);
  }
}
