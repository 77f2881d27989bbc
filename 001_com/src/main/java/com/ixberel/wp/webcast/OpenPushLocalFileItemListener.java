package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenPushLocalFileItemListener implements ActionListener
{
  final WCWPFrame adaptee;

  OpenPushLocalFileItemListener(WCWPFrame adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.openAndPushLocalFile();
  }
}
