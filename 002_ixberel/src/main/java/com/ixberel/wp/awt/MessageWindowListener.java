/*
 * Hands a window-closing event to the message dialog's closing handler, but only when the dialog
 * itself is the source.
 */
package com.ixberel.wp.awt;

import java.awt.event.WindowEvent;

class MessageWindowListener extends java.awt.event.WindowAdapter
{
  MessageDlg adaptee;

  MessageWindowListener(MessageDlg adaptee)
  {
    this.adaptee = adaptee;
  }
  public void windowClosing(WindowEvent e)
  {
    if (e.getSource() == adaptee)
      adaptee.MessageDlg_WindowClosing(e);
  }
}
