/*
 * Disposes the login service dialog's frame on any window-closing event, without checking the
 * event source.
 */
package com.ixberel.wp.awt;

import java.awt.event.WindowEvent;

class ServiceFrameWindowListener extends java.awt.event.WindowAdapter
{
  LoginServiceDlg.LoginDlgFrame adaptee;

  ServiceFrameWindowListener(LoginServiceDlg.LoginDlgFrame adaptee)
  {
    this.adaptee = adaptee;
  }
  public void windowClosing(WindowEvent e)
  {
    adaptee.dispose();
  }
}
