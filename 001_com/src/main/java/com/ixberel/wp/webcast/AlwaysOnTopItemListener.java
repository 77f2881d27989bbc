package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AlwaysOnTopItemListener implements ActionListener
{
  final WCWPFrame adaptee;

  AlwaysOnTopItemListener(WCWPFrame adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.enableAlwaysOnTop();
  }
}
