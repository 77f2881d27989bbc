/*
 * Sends action events from the push menu item to pushMI_actionPerformed on the owning WCWPFrame.
 */
package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PushMenuListener implements ActionListener
{
  final WCWPFrame adaptee;

  PushMenuListener(WCWPFrame adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.pushMI_actionPerformed( e );
  }
}
