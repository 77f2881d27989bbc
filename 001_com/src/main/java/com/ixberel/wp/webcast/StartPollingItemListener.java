package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StartPollingItemListener implements ActionListener
{
  final WCWPFrame adaptee;

  StartPollingItemListener(WCWPFrame adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.startPolling();
  }
}
