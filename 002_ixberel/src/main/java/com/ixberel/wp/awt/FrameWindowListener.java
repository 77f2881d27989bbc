/*
 * Disposes the login dialog's frame on any window-closing event, without checking the event
 * source.
 */
package com.ixberel.wp.awt;

import java.awt.event.WindowEvent;

class FrameWindowListener extends java.awt.event.WindowAdapter
{
  LoginDlg.LoginDlgFrame adaptee;

  FrameWindowListener(LoginDlg.LoginDlgFrame adaptee)
  {
    this.adaptee = adaptee;
  }
  public void windowClosing(WindowEvent e)
  {
    adaptee.dispose();
  }
}
