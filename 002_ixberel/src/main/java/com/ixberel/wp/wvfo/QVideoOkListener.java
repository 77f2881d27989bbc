/*
 * Adapter that passes each action event unchanged to QVideoCfgDialog.btnOK_actionPerformed on the
 * dialog given at construction.
 */
package com.ixberel.wp.wvfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class QVideoOkListener implements ActionListener {
  final QVideoCfgDialog adaptee;

  QVideoOkListener(QVideoCfgDialog adaptee) {
    this.adaptee = adaptee;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    adaptee.btnOK_actionPerformed(e);
  }
}
