package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EndSlideShowItemListener implements ActionListener
{
  final WCWPFrame adaptee;

  EndSlideShowItemListener(WCWPFrame adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.endSlideShow();
  }
}
