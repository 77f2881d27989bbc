/*
 * Forwards each Login button click to the eTrainingLoginDialog's btnLogin_actionPerformed, passing
 * the original ActionEvent along unchanged.
 */
package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class eTrainingLoginDialog_btnLogin_actionAdapter implements ActionListener {
  eTrainingLoginDialog adaptee;

  eTrainingLoginDialog_btnLogin_actionAdapter(eTrainingLoginDialog adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.btnLogin_actionPerformed(e);
  }
}
