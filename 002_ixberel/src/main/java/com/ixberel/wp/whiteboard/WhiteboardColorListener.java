/*
 * Relays colour selector changes to the whiteboard, sending foreground changes to
 * colorSelector1_foregroundChanged and background changes to colorSelector1_backgroundChanged,
 * each with the event unchanged.
 */
package com.ixberel.wp.whiteboard;

class WhiteboardColorListener
    implements ColorSelectorListener {
  final Whiteboard whiteboard;

  WhiteboardColorListener(Whiteboard whiteboard) {
    this.whiteboard = whiteboard;
  }

  @Override
  public void foregroundChanged(ColorSelectorEvent e) {
    whiteboard.colorSelector1_foregroundChanged(e);
  }

  @Override
  public void backgroundChanged(ColorSelectorEvent e) {
    whiteboard.colorSelector1_backgroundChanged(e);
  }

}
