package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ViewPollingResultsItemListener implements ActionListener
{
  final WCWPFrame adaptee;

  ViewPollingResultsItemListener(WCWPFrame adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.viewPollingResults();
  }
}
