package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearMessagePanelItemListener implements ActionListener
{
  final WCWPFrame adaptee;

  ClearMessagePanelItemListener(WCWPFrame adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.clearMessagePanel();
  }
}
