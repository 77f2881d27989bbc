package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdjustPerformanceItemListener implements ActionListener
{
  final WCWPFrame adaptee;

  AdjustPerformanceItemListener(WCWPFrame adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.adjustConferencePerformance();
  }
}
