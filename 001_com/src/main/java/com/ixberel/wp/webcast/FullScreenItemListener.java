package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FullScreenItemListener implements ActionListener
{
  final WCWPFrame adaptee;

  FullScreenItemListener(WCWPFrame adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.showSharedScreenInFullScreen();
  }
}
