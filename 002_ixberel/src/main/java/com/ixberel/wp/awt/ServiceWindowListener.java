/*
 * Hands a window-closing event to the login service dialog's handler, but only when the dialog
 * itself is the source.
 */
package com.ixberel.wp.awt;

import java.awt.event.WindowEvent;

class ServiceWindowListener extends java.awt.event.WindowAdapter
{
  LoginServiceDlg adaptee;

  ServiceWindowListener(LoginServiceDlg adaptee)
  {
    this.adaptee = adaptee;
  }
  public void windowClosing(WindowEvent e)
  {
    if (e.getSource() == adaptee)
      adaptee.LoginServiceDlg_WindowClosing(e);
  }
}
