/*
 * Callback contract for listeners told when a selector's foreground or background color changes.
 */
package com.ixberel.wp.whiteboard;

import java.util.EventListener;

public interface ColorSelectorListener extends EventListener {
    public void foregroundChanged(ColorSelectorEvent e);
    public void backgroundChanged(ColorSelectorEvent e);
}
