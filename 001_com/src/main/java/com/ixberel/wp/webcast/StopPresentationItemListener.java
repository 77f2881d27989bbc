package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StopPresentationItemListener implements ActionListener
{
  final WCWPFrame adaptee;

  StopPresentationItemListener(WCWPFrame adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.stopPresentationActivities();
  }
}
