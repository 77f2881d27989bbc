/*
 * Passes close button action events from the TV control dialog to its btnClose_actionPerformed
 * method, leaving them unchanged.
 */
package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TVControlCloseListener implements ActionListener
{
  TVControlDialog adaptee;

  TVControlCloseListener(TVControlDialog adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent evt)
  {
    adaptee.btnClose_actionPerformed(evt);
  }
}
