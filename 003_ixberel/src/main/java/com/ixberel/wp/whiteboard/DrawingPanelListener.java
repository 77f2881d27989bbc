/*
 * Single-method callback contract that receives a DrawingPanelEvent through objectDrawed.
 */
package com.ixberel.wp.whiteboard;

import java.util.EventListener;

public interface DrawingPanelListener extends EventListener {
    public void objectDrawed(DrawingPanelEvent e);
}
