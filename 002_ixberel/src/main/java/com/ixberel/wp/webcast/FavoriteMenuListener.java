/*
 * Passes action events from the favorites menu to favoriteMenu_actionPerformed on the WCWPFrame it
 * was created with.
 */
package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FavoriteMenuListener implements ActionListener
{
  final WCWPFrame adaptee;

  FavoriteMenuListener(WCWPFrame adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.favoriteMenu_actionPerformed(e);
  }
}
