package com.ixberel.wp.awt;

import java.awt.event.WindowEvent;

/**
 * Disposes the frame on any closing event, with no check of the source.
 */
class DriverFrameWindowListener extends java.awt.event.WindowAdapter
{
  ChangePwdDlgDriverFrame adaptee;

  DriverFrameWindowListener(ChangePwdDlgDriverFrame adaptee)
  {
    this.adaptee = adaptee;
  }
  public void windowClosing(WindowEvent e)
  {
    adaptee.dispose();
  }
}
