/*
 * Sends a MainVideoFrame's window-closing event to its this_windowClosing, which runs close.
 */
package com.ixberel.wp.webcast;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class MainVideoFrame_this_windowAdapter extends WindowAdapter {
  MainVideoFrame adaptee;
  MainVideoFrame_this_windowAdapter(MainVideoFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void windowClosing(WindowEvent e) {
    adaptee.this_windowClosing(e);
  }
}
