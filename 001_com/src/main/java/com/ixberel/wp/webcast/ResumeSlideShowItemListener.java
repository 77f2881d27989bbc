package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResumeSlideShowItemListener implements ActionListener
{
  final WCWPFrame adaptee;

  ResumeSlideShowItemListener(WCWPFrame adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.resumeSlideShow();
  }
}
