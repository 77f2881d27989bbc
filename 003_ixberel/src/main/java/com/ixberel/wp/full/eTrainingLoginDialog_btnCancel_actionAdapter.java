/*
 * Forwards a Cancel button press to the package-private handler of the dialog held in adaptee.
 */
package com.ixberel.wp.full;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class eTrainingLoginDialog_btnCancel_actionAdapter implements ActionListener{
  eTrainingLoginDialog adaptee;

  eTrainingLoginDialog_btnCancel_actionAdapter(eTrainingLoginDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btnCancel_actionPerformed(e);
  }
}
