/*
 * Forwards a Connect button press to the dialog's package-private handler, which stores OK and
 * closes the dialog.
 */
package com.ixberel.wp.wvfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NetCamCfgDialog_btnConnect_actionAdapter
    implements ActionListener {
  NetCamCfgDialog adaptee;

  NetCamCfgDialog_btnConnect_actionAdapter(NetCamCfgDialog adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.btnConnect_actionPerformed(e);
  }
}
