package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DesktopSharingToggleListener implements ActionListener
{
  final WCWPFrame adaptee;

  DesktopSharingToggleListener(WCWPFrame adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.toggleDesktopSharing();
  }
}
