package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PerformanceOptionsItemListener implements ActionListener
{
  final WCWPFrame adaptee;

  PerformanceOptionsItemListener(WCWPFrame adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.showPerformanceOptions();
  }
}
