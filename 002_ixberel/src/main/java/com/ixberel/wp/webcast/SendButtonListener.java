/*
 * Passes send button clicks to sndBtn_actionPerformed on the RainbowPanel given at construction,
 * without changing the event.
 */
package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SendButtonListener implements ActionListener
{
  final RainbowPanel adaptee;
  SendButtonListener( RainbowPanel adaptee )
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.sndBtn_actionPerformed( e );
  }
}
