/*
 * Sends action events from the open file menu item on to openFileMI_actionPerformed of the owning
 * ReplayFrame.
 */
package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenFileMenuListener implements ActionListener
{
  final ReplayFrame adaptee;

  OpenFileMenuListener( ReplayFrame adaptee )
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.openFileMI_actionPerformed(e);
  }
}
