/*
 * Hands action events from the enable audio menu item to enableAudioMI_actionPerformed on the
 * owning WCWPFrame without changing them.
 */
package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EnableAudioMenuListener implements ActionListener
{
  final WCWPFrame adaptee;

  EnableAudioMenuListener( WCWPFrame adaptee )
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.enableAudioMI_actionPerformed( e );
  }
}
