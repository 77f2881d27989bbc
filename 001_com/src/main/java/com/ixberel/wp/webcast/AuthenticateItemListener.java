package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AuthenticateItemListener implements ActionListener
{
  final WCWPFrame adaptee;

  AuthenticateItemListener(WCWPFrame adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.authenticate();
  }
}
