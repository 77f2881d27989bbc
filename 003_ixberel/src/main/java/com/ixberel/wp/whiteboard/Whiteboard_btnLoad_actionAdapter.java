/*
 * Passes every ActionEvent it receives to btnLoad_actionPerformed on the Whiteboard instance given
 * to its constructor.
 */
package com.ixberel.wp.whiteboard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Whiteboard_btnLoad_actionAdapter implements ActionListener {
  Whiteboard adaptee;

  Whiteboard_btnLoad_actionAdapter(Whiteboard adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btnLoad_actionPerformed(e);
  }
}
