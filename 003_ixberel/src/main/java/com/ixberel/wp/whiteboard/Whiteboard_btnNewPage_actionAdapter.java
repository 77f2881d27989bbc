/*
 * Passes every ActionEvent it receives on to btnNewPage_actionPerformed of the Whiteboard instance
 * given to its constructor.
 */
package com.ixberel.wp.whiteboard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Whiteboard_btnNewPage_actionAdapter implements ActionListener {
  Whiteboard adaptee;

  Whiteboard_btnNewPage_actionAdapter(Whiteboard adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.btnNewPage_actionPerformed(e);
  }
}
