/*
 * Hands cancel button action events on to btnCancel_actionPerformed of the owning WPLoginDialog,
 * leaving each event unchanged.
 */
package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LoginCancelListener
    implements ActionListener
{
  WPLoginDialog adaptee;

  LoginCancelListener(WPLoginDialog adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent evt)
  {
    adaptee.btnCancel_actionPerformed(evt);
  }
}
