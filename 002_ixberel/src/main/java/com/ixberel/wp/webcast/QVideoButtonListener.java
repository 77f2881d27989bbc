/*
 * Passes clicks on the QVideo button to btnQVideo_actionPerformed on the owning RainbowPanel,
 * keeping each event unchanged.
 */
package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class QVideoButtonListener
    implements ActionListener
{
  final RainbowPanel adaptee;
  QVideoButtonListener(RainbowPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.btnQVideo_actionPerformed( e );
  }
}
