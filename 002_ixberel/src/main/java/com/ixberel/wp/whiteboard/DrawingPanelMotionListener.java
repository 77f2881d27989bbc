/*
 * Relays mouse motion to the drawing panel, sending drags to this_mouseDragged and plain moves to
 * this_mouseMoved, so the panel receives the two through separate handlers.
 */
package com.ixberel.wp.whiteboard;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class DrawingPanelMotionListener
    extends MouseMotionAdapter {
  final DrawingPanel drawingPanel;

  DrawingPanelMotionListener(DrawingPanel drawingPanel) {
    this.drawingPanel = drawingPanel;
  }

  @Override
  public void mouseDragged(MouseEvent e) {
    drawingPanel.this_mouseDragged(e);
  }

  @Override
  public void mouseMoved(MouseEvent e) {
    drawingPanel.this_mouseMoved(e);
  }

}
