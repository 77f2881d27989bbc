/*
 * Holds a tab's id, label and image, with a Rectangle created empty at construction, so rect is
 * never null.
 */
package com.ixberel.wp.whiteboard;

import com.ixberel.wp.awt.JarImage;

import java.awt.Rectangle;

class Tab {
    String label;
    String tabid;
    JarImage image;
    Rectangle rect;

    public Tab(String tabid, String label, JarImage image) {
        this.label = label;
        this.tabid = tabid;
        this.image = image;
        rect = new Rectangle();
    }
}
