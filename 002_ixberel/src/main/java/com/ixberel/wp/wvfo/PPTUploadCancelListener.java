/*
 * Adapter that passes each action event unchanged to PPTUploadOptionDlg.btnCancel_actionPerformed
 * on the dialog given at construction.
 */
package com.ixberel.wp.wvfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PPTUploadCancelListener implements ActionListener {
  final PPTUploadOptionDlg adaptee;

  PPTUploadCancelListener(PPTUploadOptionDlg adaptee) {
    this.adaptee = adaptee;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    adaptee.btnCancel_actionPerformed(e);
  }
}
