/*
 * Passes action events from the speak menu item on to speakMI_actionPerformed of the owning
 * WCWPFrame.
 */
package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SpeakMenuListener implements ActionListener
{
  final WCWPFrame adaptee;

  SpeakMenuListener( WCWPFrame adaptee )
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.speakMI_actionPerformed( e );
  }
}
