package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Receives the About menu item's action events and hands each one unchanged to
 * aboutMI_actionPerformed on the ReplayFrame given at construction.
 */
class AboutMenuListener implements ActionListener
{
  final ReplayFrame adaptee;

  AboutMenuListener(ReplayFrame adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.aboutMI_actionPerformed(e);
  }
}
