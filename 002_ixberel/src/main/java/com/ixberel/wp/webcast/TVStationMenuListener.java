/*
 * Passes action events from the TV station menu item to miTVStation_actionPerformed on the owning
 * WCWPFrame, unchanged.
 */
package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TVStationMenuListener
    implements ActionListener
{
  WCWPFrame adaptee;
  TVStationMenuListener( WCWPFrame adaptee )
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.miTVStation_actionPerformed( e );
  }
}
