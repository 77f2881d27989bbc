/*
 * Sends action events from the TV control menu item to miTVControl_actionPerformed on the
 * WCWPFrame given at construction.
 */
package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TVControlMenuListener
    implements ActionListener
{
  WCWPFrame adaptee;
  TVControlMenuListener( WCWPFrame adaptee )
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.miTVControl_actionPerformed( e );
  }
}
