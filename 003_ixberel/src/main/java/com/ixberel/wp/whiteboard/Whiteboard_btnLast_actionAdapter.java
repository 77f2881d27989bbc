/*
 * Passes every ActionEvent it receives to btnLast_actionPerformed on the Whiteboard instance given
 * to its constructor.
 */
package com.ixberel.wp.whiteboard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Whiteboard_btnLast_actionAdapter implements ActionListener {
  Whiteboard adaptee;

  Whiteboard_btnLast_actionAdapter(Whiteboard adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btnLast_actionPerformed(e);
  }
}
