package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AudioPropertiesItemListener implements ActionListener
{
  final WCWPFrame adaptee;

  AudioPropertiesItemListener(WCWPFrame adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.showAudioProperties();
  }
}
