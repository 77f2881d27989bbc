/*
 * Passes each Cancel button press on to NetCameraCfgDialog's package-private handler, which stores
 * CANCEL and disposes the dialog.
 */
package com.ixberel.wp.wvfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NetCameraCfgDialog_btnCancel_actionAdapter
    implements ActionListener {
  NetCameraCfgDialog adaptee;

  NetCameraCfgDialog_btnCancel_actionAdapter(NetCameraCfgDialog adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.btnCancel_actionPerformed(e);
  }
}
