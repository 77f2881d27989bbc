package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveTextMessagesItemListener implements ActionListener
{
  final WCWPFrame adaptee;

  SaveTextMessagesItemListener(WCWPFrame adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.saveTextMessages();
  }
}
