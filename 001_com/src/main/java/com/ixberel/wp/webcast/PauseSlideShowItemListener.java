package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PauseSlideShowItemListener implements ActionListener
{
  final WCWPFrame adaptee;

  PauseSlideShowItemListener(WCWPFrame adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.pauseSlideShow();
  }
}
