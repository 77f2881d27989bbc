/*
 * Forwards each action event, unchanged, to the whiteboard's btnNewPage_actionPerformed handler,
 * using the whiteboard passed to the constructor.
 */
package com.ixberel.wp.whiteboard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewPageListener implements ActionListener {
    Whiteboard whiteboard;

    NewPageListener(Whiteboard whiteboard) {
        this.whiteboard = whiteboard;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        whiteboard.btnNewPage_actionPerformed(e);
    }
}
