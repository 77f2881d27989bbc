/*
 * Adapter that passes each action event to PPTUploadOptionDlg.btnOK1_actionPerformed, a handler
 * separate from the one PPTUploadOkListener calls.
 */
package com.ixberel.wp.wvfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PPTUploadAltOkListener implements ActionListener {
  final PPTUploadOptionDlg adaptee;

  PPTUploadAltOkListener(PPTUploadOptionDlg adaptee) {
    this.adaptee = adaptee;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    adaptee.btnOK1_actionPerformed(e);
  }
}
