/*
 * Forwards the Cancel button's action events to the dialog's package-private handler, which closes
 * the dialog and leaves its action unchanged.
 */
package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UploadWebpageDialog_button1_actionAdapter implements ActionListener {
  UploadWebpageDialog adaptee;

  UploadWebpageDialog_button1_actionAdapter(UploadWebpageDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.button1_actionPerformed(e);
  }
}
