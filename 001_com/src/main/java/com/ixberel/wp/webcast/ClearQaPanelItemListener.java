package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearQaPanelItemListener implements ActionListener
{
  final WCWPFrame adaptee;

  ClearQaPanelItemListener(WCWPFrame adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.clearQaPanel();
  }
}
