/*
 * Forwards each Cancel button click to the WPLoginDialog's btnCancel_actionPerformed, passing the
 * original ActionEvent along unchanged.
 */
package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WPLoginDialog_btnCancel_actionAdapter implements ActionListener {
  WPLoginDialog adaptee;

  WPLoginDialog_btnCancel_actionAdapter(WPLoginDialog adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.btnCancel_actionPerformed(e);
  }
}
