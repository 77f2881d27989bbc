/*
 * Forwards Stop clicks to the dialog's btnStop_actionPerformed, which fires a type 0 power-off
 * packet.
 */
package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TVControlDialog_btnStop_actionAdapter implements ActionListener {
  TVControlDialog adaptee;

  TVControlDialog_btnStop_actionAdapter(TVControlDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btnStop_actionPerformed(e);
  }
}
