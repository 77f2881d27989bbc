/*
 * Calls the message dialog's OK handler when the action event comes from its OK button; other
 * events are ignored.
 */
package com.ixberel.wp.awt;

import java.awt.event.ActionEvent;

class MessageActionListener implements java.awt.event.ActionListener
{
  MessageDlg adaptee;

  MessageActionListener(MessageDlg adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == adaptee.okBtn)
    {
      adaptee.okBtn_ActionPerformed(e);
    }
  }
}
