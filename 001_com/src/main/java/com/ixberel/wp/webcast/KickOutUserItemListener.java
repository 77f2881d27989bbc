package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class KickOutUserItemListener implements ActionListener
{
  final WCWPFrame adaptee;

  KickOutUserItemListener(WCWPFrame adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.kickOutUser();
  }
}
