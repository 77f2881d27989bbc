/*
 * Passes every ActionEvent it receives to btnFirst_actionPerformed on the Whiteboard instance
 * given to its constructor.
 */
package com.ixberel.wp.whiteboard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Whiteboard_btnFirst_actionAdapter implements ActionListener {
  Whiteboard adaptee;

  Whiteboard_btnFirst_actionAdapter(Whiteboard adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btnFirst_actionPerformed(e);
  }
}
