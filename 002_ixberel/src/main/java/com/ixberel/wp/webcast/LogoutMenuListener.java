/*
 * Sends action events from the logout menu item to logoutMI_actionPerformed on the owning
 * WCWPFrame.
 */
package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LogoutMenuListener implements ActionListener
{
  final WCWPFrame adaptee;

  LogoutMenuListener( WCWPFrame adaptee )
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.logoutMI_actionPerformed(e);
  }
}
