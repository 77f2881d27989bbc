package com.ixberel.wp.whiteboard;

import java.awt.Color;
import java.util.EventObject;

/**
 * Carries the colour just picked in a ColorSelector, as foreground or background depending on
 * the listener method it is passed to.
 */
public class ColorSelectorEvent extends EventObject {
    public ColorSelectorEvent(Object source) {
        super(source);
    }

    public ColorSelectorEvent(Object source, Color c) {
        super(source);
        setColor(c);
    }

    private Color color;

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

}
