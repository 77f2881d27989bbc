package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChangeCapabilitiesItemListener implements ActionListener
{
  final WCWPFrame adaptee;

  ChangeCapabilitiesItemListener(WCWPFrame adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.changeUserCapabilities();
  }
}
