/*
 * Forwards the Cancel button's action events to the dialog's handler, which records CANCEL and
 * closes it.
 */
package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VideoDriverDialog_btnCancel_actionAdapter implements ActionListener {
  VideoDriverDialog adaptee;

  VideoDriverDialog_btnCancel_actionAdapter(VideoDriverDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btnCancel_actionPerformed(e);
  }
}
