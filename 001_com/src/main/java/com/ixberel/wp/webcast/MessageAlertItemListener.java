package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MessageAlertItemListener implements ActionListener
{
  final WCWPFrame adaptee;

  MessageAlertItemListener(WCWPFrame adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.toggleAlertForNewMessage();
  }
}
