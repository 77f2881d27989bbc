/*
 * Passes every ItemEvent it receives to cPPTI_itemStateChanged on the Whiteboard instance given to
 * its constructor.
 */
package com.ixberel.wp.whiteboard;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class Whiteboard_cPPTI_itemAdapter implements ItemListener {
  Whiteboard adaptee;
  Whiteboard_cPPTI_itemAdapter(Whiteboard adaptee) {
    this.adaptee = adaptee;
  }
  public void itemStateChanged(ItemEvent e) {
    adaptee.cPPTI_itemStateChanged(e);
  }
}
