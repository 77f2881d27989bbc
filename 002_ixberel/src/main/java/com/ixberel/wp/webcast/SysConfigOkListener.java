/*
 * Sends OK button action events from the system configuration dialog to its btnOK_actionPerformed
 * method, unchanged.
 */
package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SysConfigOkListener implements ActionListener
{
  SysConfigDialog adaptee;

  SysConfigOkListener(SysConfigDialog adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent evt)
  {
    adaptee.btnOK_actionPerformed(evt);
  }
}
