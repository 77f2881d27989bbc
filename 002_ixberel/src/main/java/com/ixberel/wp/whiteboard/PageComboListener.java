/*
 * Forwards every item-state change, selections and deselections alike, to the whiteboard's
 * cPage_itemStateChanged handler without filtering them.
 */
package com.ixberel.wp.whiteboard;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class PageComboListener implements ItemListener {
    Whiteboard whiteboard;

    PageComboListener(Whiteboard whiteboard) {
        this.whiteboard = whiteboard;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        whiteboard.cPage_itemStateChanged(e);
    }
}
