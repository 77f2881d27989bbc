package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RecordConferenceItemListener implements ActionListener
{
  final WCWPFrame adaptee;

  RecordConferenceItemListener(WCWPFrame adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.toggleRecording();
  }
}
