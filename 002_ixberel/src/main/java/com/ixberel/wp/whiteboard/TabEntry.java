/*
 * Holds one tab's ID, label and optional icon, plus a bounds rectangle that starts empty until
 * WBTabHeader.layoutTabs sets it.
 */
package com.ixberel.wp.whiteboard;

import com.ixberel.wp.awt.ImageResource;

import java.awt.Rectangle;

class TabEntry {
    String label;
    String id;
    ImageResource icon;

    Rectangle bounds;

    public TabEntry(String id, String label, ImageResource icon) {
        this.label = label;
        this.id = id;
        this.icon = icon;
        bounds = new Rectangle();
    }

}
