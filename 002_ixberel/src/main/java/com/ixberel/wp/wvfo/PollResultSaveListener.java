/*
 * Adapter that passes each action event unchanged to
 * PollResultDialog.btnSaveResult_actionPerformed on the dialog given at construction.
 */
package com.ixberel.wp.wvfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PollResultSaveListener implements ActionListener{
  final PollResultDialog adaptee;

  PollResultSaveListener(PollResultDialog adaptee) {
	  this.adaptee = adaptee;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    adaptee.btnSaveResult_actionPerformed(e);
  }
}
