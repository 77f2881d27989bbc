/*
 * Sends OK button action events from the video driver dialog to its btnOK_actionPerformed method,
 * unchanged.
 */
package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VideoDriverOkListener
    implements ActionListener
{
  VideoDriverDialog adaptee;

  VideoDriverOkListener(VideoDriverDialog adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent evt)
  {
    adaptee.btnOK_actionPerformed(evt);
  }
}
