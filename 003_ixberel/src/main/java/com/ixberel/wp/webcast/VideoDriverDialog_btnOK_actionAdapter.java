/*
 * Forwards the OK button's action events to the dialog's handler, which records OK and closes it.
 */
package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VideoDriverDialog_btnOK_actionAdapter implements ActionListener {
  VideoDriverDialog adaptee;

  VideoDriverDialog_btnOK_actionAdapter(VideoDriverDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btnOK_actionPerformed(e);
  }
}
