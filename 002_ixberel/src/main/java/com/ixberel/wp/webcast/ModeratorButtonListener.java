/*
 * Passes moderator button clicks to btnModerator_actionPerformed on the RainbowPanel given at
 * construction, unchanged.
 */
package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ModeratorButtonListener
    implements ActionListener
{
  final RainbowPanel adaptee;
  ModeratorButtonListener(RainbowPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.btnModerator_actionPerformed( e );
  }
}
