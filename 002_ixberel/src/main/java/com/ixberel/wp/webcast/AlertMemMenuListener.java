/*
 * Passes every action event from the alert memory menu item straight to alertMemMI_actionPerformed
 * on the owning WCWPFrame.
 */
package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AlertMemMenuListener implements ActionListener
{
  final WCWPFrame adaptee;

  AlertMemMenuListener(WCWPFrame adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.alertMemMI_actionPerformed( e );
  }
}
