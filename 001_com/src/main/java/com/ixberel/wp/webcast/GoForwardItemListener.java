package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GoForwardItemListener implements ActionListener
{
  final WCWPFrame adaptee;

  GoForwardItemListener(WCWPFrame adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.goForward();
  }
}
