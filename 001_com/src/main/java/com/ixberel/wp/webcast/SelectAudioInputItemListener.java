package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectAudioInputItemListener implements ActionListener
{
  final WCWPFrame adaptee;

  SelectAudioInputItemListener(WCWPFrame adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.selectAudioInputDevice();
  }
}
