/*
 * Forwards every action event to the loginPanel_actionPerformed method of the CSHome instance
 * given to its constructor.
 */
package com.ixberel.pluginsample;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CSHomeLoginListener implements ActionListener
{
  CSHome adaptee;

  CSHomeLoginListener(CSHome adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.loginPanel_actionPerformed(e);
  }

}
