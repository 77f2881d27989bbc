/*
 * Forwards mouse presses to the tab header's this_mousePressed, where they are hit-tested against
 * tab bounds, and ignores every other mouse event.
 */
package com.ixberel.wp.whiteboard;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TabHeaderMouseListener
    extends MouseAdapter {
  final WBTabHeader tabHeader;

  TabHeaderMouseListener(WBTabHeader tabHeader) {
    this.tabHeader = tabHeader;
  }

  @Override
  public void mousePressed(MouseEvent e) {
    tabHeader.this_mousePressed(e);
  }

}
