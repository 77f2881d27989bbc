/*
 * Forwards the upload button's action events to the dialog's package-private handler, which sets
 * OK and closes the dialog.
 */
package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UploadWebpageDialog_btnUpload_actionAdapter implements ActionListener {
  UploadWebpageDialog adaptee;

  UploadWebpageDialog_btnUpload_actionAdapter(UploadWebpageDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btnUpload_actionPerformed(e);
  }
}
