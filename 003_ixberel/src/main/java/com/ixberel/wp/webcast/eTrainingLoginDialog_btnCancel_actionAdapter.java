/*
 * Forwards each Cancel button click to the eTrainingLoginDialog's btnCancel_actionPerformed,
 * passing the original ActionEvent along unchanged.
 */
package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class eTrainingLoginDialog_btnCancel_actionAdapter implements ActionListener {
  eTrainingLoginDialog adaptee;

  eTrainingLoginDialog_btnCancel_actionAdapter(eTrainingLoginDialog adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.btnCancel_actionPerformed(e);
  }
}
