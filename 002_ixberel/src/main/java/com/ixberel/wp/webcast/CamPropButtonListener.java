/*
 * Passes clicks on the camera property button to btnCamProp_actionPerformed on the owning
 * RainbowPanel, keeping the event unchanged.
 */
package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CamPropButtonListener
    implements ActionListener
{
  final RainbowPanel adaptee;
  CamPropButtonListener(RainbowPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.btnCamProp_actionPerformed( e );
  }
}
