package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AboutItemListener implements ActionListener
{
  final WCWPFrame adaptee;

  AboutItemListener(WCWPFrame adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.postAbout();
  }
}
