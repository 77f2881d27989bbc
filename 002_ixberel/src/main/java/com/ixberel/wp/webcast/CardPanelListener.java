/*
 * Sends action events fired by the card panel on to cardPnl_actionPerformed of the WCWPPanel given
 * at construction.
 */
package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CardPanelListener implements ActionListener
{
  final WCWPPanel adaptee;

  CardPanelListener(WCWPPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.cardPnl_actionPerformed(e);
  }
}
