/*
 * Forwards Close clicks to the dialog's btnClose_actionPerformed, which disposes the dialog.
 */
package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TVControlDialog_btnClose_actionAdapter implements ActionListener {
  TVControlDialog adaptee;

  TVControlDialog_btnClose_actionAdapter(TVControlDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btnClose_actionPerformed(e);
  }
}
