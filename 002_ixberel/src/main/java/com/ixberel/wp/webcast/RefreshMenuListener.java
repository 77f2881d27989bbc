/*
 * Hands action events from the refresh menu item to refreshMI_actionPerformed on the WCWPFrame it
 * was built with.
 */
package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshMenuListener implements ActionListener
{
  final WCWPFrame adaptee;

  RefreshMenuListener( WCWPFrame adaptee )
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.refreshMI_actionPerformed( e );
  }
}
