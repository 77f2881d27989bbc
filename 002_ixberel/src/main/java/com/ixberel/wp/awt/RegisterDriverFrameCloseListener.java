/*
 * Disposes the registration dialog's driver frame on any window-closing event, releasing its
 * native resources without checking the source.
 */
package com.ixberel.wp.awt;

import java.awt.event.WindowEvent;

class RegisterDriverFrameCloseListener extends java.awt.event.WindowAdapter
{
  RegisterDlg.DriverFrame adaptee;

  RegisterDriverFrameCloseListener(RegisterDlg.DriverFrame adaptee)
  {
    this.adaptee = adaptee;
  }
  public void windowClosing(WindowEvent e)
  {
    adaptee.dispose();
  }
}
