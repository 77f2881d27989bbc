/*
 * Passes action events from the video driver menu item to miVideoDriver_actionPerformed on the
 * owning WCWPFrame.
 */
package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VideoDriverMenuListener
    implements ActionListener
{
  WCWPFrame adaptee;
  VideoDriverMenuListener( WCWPFrame adaptee )
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.miVideoDriver_actionPerformed( e );
  }
}
