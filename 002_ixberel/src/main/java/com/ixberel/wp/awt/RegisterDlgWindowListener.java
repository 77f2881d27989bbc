/*
 * Hands a window-closing event to the registration dialog's closing handler, but only when the
 * dialog itself is the source.
 */
package com.ixberel.wp.awt;

import java.awt.event.WindowEvent;

class RegisterDlgWindowListener extends java.awt.event.WindowAdapter
{
  RegisterDlg adaptee;

  RegisterDlgWindowListener(RegisterDlg adaptee)
  {
    this.adaptee = adaptee;
  }
  public void windowClosing(WindowEvent e)
  {
    if (e.getSource() == adaptee)
      adaptee.RegisterDlg_WindowClosing(e);
  }
}
