/*
 * Forwards Enter in the host field to the dialog's tfHost_actionPerformed, which does nothing with
 * the event.
 */
package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SysConfigDialog_tfHost_actionAdapter implements ActionListener{
  SysConfigDialog adaptee;

  SysConfigDialog_tfHost_actionAdapter(SysConfigDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.tfHost_actionPerformed(e);
  }
}
