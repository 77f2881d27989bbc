/*
 * Forwards a Login button press to the package-private handler of the dialog held in adaptee.
 */
package com.ixberel.wp.full;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class eTrainingLoginDialog_btnLogin_actionAdapter implements ActionListener{
  eTrainingLoginDialog adaptee;

  eTrainingLoginDialog_btnLogin_actionAdapter(eTrainingLoginDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btnLogin_actionPerformed(e);
  }
}
