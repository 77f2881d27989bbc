/*
 * Forwards typed-key events to drawingPanel.this_keyTyped, and key presses and releases fall to
 * KeyAdapter's empty defaults and are dropped.
 */
package com.ixberel.wp.whiteboard;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DrawingPanelKeyListener
    extends KeyAdapter {
  final DrawingPanel drawingPanel;

  DrawingPanelKeyListener(DrawingPanel drawingPanel) {
    this.drawingPanel = drawingPanel;
  }

  @Override
  public void keyTyped(KeyEvent e) {
    drawingPanel.this_keyTyped(e);
  }
}
