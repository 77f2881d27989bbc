/*
 * Passes action events from the push file menu item to pushFileMI_actionPerformed on the WCWPFrame
 * given at construction.
 */
package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PushFileMenuListener
    implements ActionListener
{
  final WCWPFrame adaptee;
  PushFileMenuListener(WCWPFrame adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.pushFileMI_actionPerformed( e );
  }
}
