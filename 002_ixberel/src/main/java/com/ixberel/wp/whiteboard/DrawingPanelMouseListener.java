/*
 * Relays mouse presses, releases and exits to the drawing panel's this_mousePressed,
 * this_mouseReleased and this_mouseExited handlers, while clicks and entries keep MouseAdapter's
 * empty defaults and never reach the panel.
 */
package com.ixberel.wp.whiteboard;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DrawingPanelMouseListener
    extends MouseAdapter {
  final DrawingPanel drawingPanel;

  DrawingPanelMouseListener(DrawingPanel drawingPanel) {
    this.drawingPanel = drawingPanel;
  }

  @Override
  public void mousePressed(MouseEvent e) {
    drawingPanel.this_mousePressed(e);
  }

  @Override
  public void mouseReleased(MouseEvent e) {
    drawingPanel.this_mouseReleased(e);
  }

  @Override
  public void mouseExited(MouseEvent e) {
    drawingPanel.this_mouseExited(e);
  }
}
