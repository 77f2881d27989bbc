/*
 * Passes each objectDrawed event from the drawing panel straight on to the whiteboard's
 * drawingPanel_objectDrawed handler without changing it.
 */
package com.ixberel.wp.whiteboard;

class DrawnObjectRelay implements DrawingPanelListener {
  final Whiteboard whiteboard;

  DrawnObjectRelay(Whiteboard whiteboard) {
    this.whiteboard = whiteboard;
  }

  @Override
  public void objectDrawed(DrawingPanelEvent e) {
    whiteboard.drawingPanel_objectDrawed(e);
  }
}
