/*
 * Forwards Cancel button clicks to the dialog's btnCancel_actionPerformed, which stores CANCEL and
 * disposes the dialog.
 */
package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SysConfigDialog_btnCancel_actionAdapter implements ActionListener{
  SysConfigDialog adaptee;

  SysConfigDialog_btnCancel_actionAdapter(SysConfigDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btnCancel_actionPerformed(e);
  }
}
