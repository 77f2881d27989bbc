/*
 * Hands stop button action events from the TV control dialog on to its btnStop_actionPerformed
 * method.
 */
package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TVStopListener implements ActionListener
{
  TVControlDialog adaptee;

  TVStopListener(TVControlDialog adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent evt)
  {
    adaptee.btnStop_actionPerformed(evt);
  }
}
