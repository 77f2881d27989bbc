/*
 * Forwards only mouse presses, through this_mousePressed, to its MLPanel; other mouse events keep
 * MouseAdapter's empty defaults.
 */
package com.ixberel.pluginsample;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MLPanelMouseListener extends MouseAdapter
{
  MLPanel adaptee;

  MLPanelMouseListener(MLPanel adaptee)
  {
    this.adaptee = adaptee;
  }
  public void mousePressed(MouseEvent e)
  {
    adaptee.this_mousePressed(e);
  }

}
