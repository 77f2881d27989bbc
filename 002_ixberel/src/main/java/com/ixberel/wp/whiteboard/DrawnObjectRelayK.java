package com.ixberel.wp.whiteboard;

/**
 * Relays drawn objects to the whiteboard's shared drawing handler.
 */
class DrawnObjectRelayK implements DrawingPanelListener {
  final Whiteboard whiteboard;

  DrawnObjectRelayK(Whiteboard whiteboard) {
    this.whiteboard = whiteboard;
  }

  @Override
  public void objectDrawed(DrawingPanelEvent e) {
    whiteboard.drawingPanel_objectDrawed(e);
  }
}
