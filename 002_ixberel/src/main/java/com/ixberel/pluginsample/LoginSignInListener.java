/*
 * Forwards every action event to bbtnSignIn_actionPerformed on the LoginPanel given to its
 * constructor.
 */
package com.ixberel.pluginsample;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LoginSignInListener implements ActionListener
{

  LoginPanel adaptee;

  LoginSignInListener(LoginPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.bbtnSignIn_actionPerformed(e);
  }
}
