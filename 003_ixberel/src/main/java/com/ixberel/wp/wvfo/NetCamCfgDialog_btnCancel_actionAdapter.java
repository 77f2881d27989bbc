/*
 * Forwards a Cancel button press to the dialog's package-private handler, which stores CANCEL and
 * closes the dialog.
 */
package com.ixberel.wp.wvfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NetCamCfgDialog_btnCancel_actionAdapter
    implements ActionListener {
  NetCamCfgDialog adaptee;

  NetCamCfgDialog_btnCancel_actionAdapter(NetCamCfgDialog adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.btnCancel_actionPerformed(e);
  }
}
