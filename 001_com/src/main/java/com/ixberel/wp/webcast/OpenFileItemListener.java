package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenFileItemListener implements ActionListener
{
  final WCWPFrame adaptee;

  OpenFileItemListener(WCWPFrame adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.openFile();
  }
}
