/*
 * Passes action events from the user guide menu item to userGuideMI_actionPerformed on the owning
 * WCWPFrame.
 */
package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UserGuideMenuListener implements ActionListener
{
  final WCWPFrame adaptee;

  UserGuideMenuListener( WCWPFrame adaptee )
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.userGuideMI_actionPerformed(e);
  }
}
