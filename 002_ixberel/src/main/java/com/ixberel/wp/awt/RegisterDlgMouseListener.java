/*
 * Sends mouse clicks on a RegisterDlg's pwdTF or repwdTF field to that dialog's matching click
 * handler; clicks from other sources do nothing.
 */
package com.ixberel.wp.awt;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class RegisterDlgMouseListener
    extends MouseAdapter {
  final RegisterDlg registerDlg;

  RegisterDlgMouseListener(RegisterDlg registerDlg) {
    this.registerDlg = registerDlg;
  }

  public void mouseClicked(MouseEvent e) {
    Object src = e.getSource();
    if (src == registerDlg.pwdTF) {
      registerDlg.pwdTF_MouseClicked(e);
    }
    else if (src == registerDlg.repwdTF) {
      registerDlg.repwdTF_MouseClicked(e);
    }
  }
}
