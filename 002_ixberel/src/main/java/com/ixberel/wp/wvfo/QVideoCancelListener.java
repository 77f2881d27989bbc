/*
 * Adapter that passes each action event unchanged to QVideoCfgDialog.btnCancel_actionPerformed on
 * the dialog given at construction.
 */
package com.ixberel.wp.wvfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class QVideoCancelListener implements ActionListener {
  final QVideoCfgDialog adaptee;

  QVideoCancelListener(QVideoCfgDialog adaptee) {
    this.adaptee = adaptee;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    adaptee.btnCancel_actionPerformed(e);
  }
}
