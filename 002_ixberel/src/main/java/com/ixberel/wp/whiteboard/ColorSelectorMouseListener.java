/*
 * Forwards mouse presses to colorSelector.this_mousePressed, while every other mouse callback
 * keeps MouseAdapter's empty default and never reaches the selector.
 */
package com.ixberel.wp.whiteboard;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ColorSelectorMouseListener
    extends MouseAdapter {
  final ColorSelector colorSelector;

  ColorSelectorMouseListener(ColorSelector colorSelector) {
    this.colorSelector = colorSelector;
  }

  @Override
  public void mousePressed(MouseEvent e) {
    colorSelector.this_mousePressed(e);
  }


}
