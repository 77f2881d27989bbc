/*
 * Passes every ItemEvent it receives to cPage_itemStateChanged on the Whiteboard instance given to
 * its constructor.
 */
package com.ixberel.wp.whiteboard;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class Whiteboard_cPage_itemAdapter implements ItemListener {
  Whiteboard adaptee;

  Whiteboard_cPage_itemAdapter(Whiteboard adaptee) {
    this.adaptee = adaptee;
  }
  public void itemStateChanged(ItemEvent e) {
    adaptee.cPage_itemStateChanged(e);
  }
}
