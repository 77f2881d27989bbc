package com.ixberel.wp.webcast;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the window is turned into a "logout" event for the frame's listeners.
 */
class MainFrameWindowListener extends WindowAdapter
{
  final WCWPFrame adaptee;

  MainFrameWindowListener(WCWPFrame adaptee)
  {
    this.adaptee = adaptee;
  }

  public void windowClosing(WindowEvent e)
  {
    adaptee.postLogoutEvent();
  }
}
