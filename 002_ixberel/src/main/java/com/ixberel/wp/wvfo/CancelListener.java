/*
 * Adapter that forwards each action event to VideoCfgDialog.btnCancel_actionPerformed, which
 * disposes the dialog without setting the OK action.
 */
package com.ixberel.wp.wvfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener implements ActionListener {
  final VideoCfgDialog adaptee;

  CancelListener(VideoCfgDialog adaptee) {
	  this.adaptee = adaptee;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    adaptee.btnCancel_actionPerformed(e);
  }
}
