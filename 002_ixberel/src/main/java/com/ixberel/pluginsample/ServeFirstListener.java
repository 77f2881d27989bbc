/*
 * Forwards every action event to btnServeFirst_actionPerformed on the SwitchboardPanel supplied to
 * its constructor.
 */
package com.ixberel.pluginsample;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ServeFirstListener implements ActionListener
{

  SwitchboardPanel adaptee;

  ServeFirstListener(SwitchboardPanel adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.btnServeFirst_actionPerformed(e);
  }
}
