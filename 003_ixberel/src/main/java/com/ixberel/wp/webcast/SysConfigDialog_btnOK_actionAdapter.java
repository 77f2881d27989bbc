/*
 * Forwards OK button clicks to the dialog's btnOK_actionPerformed, which stores OK and then
 * disposes the dialog.
 */
package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SysConfigDialog_btnOK_actionAdapter implements ActionListener{
  SysConfigDialog adaptee;

  SysConfigDialog_btnOK_actionAdapter(SysConfigDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btnOK_actionPerformed(e);
  }
}
