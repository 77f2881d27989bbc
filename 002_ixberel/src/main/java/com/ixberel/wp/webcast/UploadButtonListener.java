/*
 * Sends upload button action events from the upload web page dialog to its
 * btnUpload_actionPerformed method, unchanged.
 */
package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UploadButtonListener implements ActionListener
{
  UploadWebpageDialog adaptee;

  UploadButtonListener(UploadWebpageDialog adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent evt)
  {
    adaptee.btnUpload_actionPerformed(evt);
  }
}
