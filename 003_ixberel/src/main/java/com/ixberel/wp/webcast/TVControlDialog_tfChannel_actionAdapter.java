/*
 * Forwards Enter presses in the channel field to the dialog's tfChannel_actionPerformed handler.
 */
package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TVControlDialog_tfChannel_actionAdapter implements ActionListener {
  TVControlDialog adaptee;

  TVControlDialog_tfChannel_actionAdapter(TVControlDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.tfChannel_actionPerformed(e);
  }
}
