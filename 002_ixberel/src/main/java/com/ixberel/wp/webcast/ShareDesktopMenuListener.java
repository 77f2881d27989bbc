/*
 * Forwards action events from the share desktop menu item to shareDesktopMI_actionPerformed on the
 * owning WCWPFrame.
 */
package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShareDesktopMenuListener implements ActionListener
{
  final WCWPFrame adaptee;

  ShareDesktopMenuListener( WCWPFrame adaptee )
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.shareDesktopMI_actionPerformed( e );
  }
}
