/*
 * Forwards every action event to btnServeSelected_actionPerformed on the SwitchboardPanel supplied
 * to its constructor.
 */
package com.ixberel.pluginsample;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ServeSelectedListener implements ActionListener
{
  SwitchboardPanel adaptee;

  ServeSelectedListener(SwitchboardPanel adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.btnServeSelected_actionPerformed(e);
  }
}
