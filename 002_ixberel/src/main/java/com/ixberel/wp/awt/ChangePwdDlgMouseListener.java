/*
 * Routes mouse clicks from the dialog's two password fields to the matching handler on the dialog;
 * clicks from any other source are ignored.
 */
package com.ixberel.wp.awt;

import java.awt.event.MouseEvent;

class ChangePwdDlgMouseListener extends java.awt.event.MouseAdapter
{
  ChangePwdDlg adaptee;

  ChangePwdDlgMouseListener(ChangePwdDlg adaptee)
  {
    this.adaptee = adaptee;
  }
  public void mouseClicked(MouseEvent e)
  {
    if (e.getSource() == adaptee.newpwdTF)
    {
      adaptee.newpwdTF_MouseClicked(e);
    }
    else if (e.getSource() == adaptee.renewpwdTF)
    {
      adaptee.renewpwdTF_MouseClicked(e);
    }
  }
}
