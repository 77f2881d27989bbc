package com.ixberel.wp.webcast;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * When the SysInfoFrame window is about to close, passes the event to that frame's
 * this_windowClosing handler.
 */
class SysInfoCloseListener extends WindowAdapter
{
  final SysInfoFrame adaptee;
  SysInfoCloseListener(SysInfoFrame adaptee)
  {
    this.adaptee = adaptee;
  }

  public void windowClosing(WindowEvent evt)
  {
    adaptee.this_windowClosing(evt);
  }
}
