/*
 * Hands action events from the system info menu item to miSysInfo_actionPerformed on the owning
 * WCWPFrame.
 */
package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SysInfoMenuListener implements ActionListener
{
  WCWPFrame adaptee;
  SysInfoMenuListener(WCWPFrame adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent evt)
  {
    adaptee.miSysInfo_actionPerformed(evt);
  }
}
