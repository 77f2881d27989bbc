/*
 * Forwards each action event, unchanged, to the whiteboard's btnLoad_actionPerformed handler,
 * using the whiteboard passed to the constructor.
 */
package com.ixberel.wp.whiteboard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LoadListener implements ActionListener {
    Whiteboard whiteboard;

    LoadListener(Whiteboard whiteboard) {
        this.whiteboard = whiteboard;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        whiteboard.btnLoad_actionPerformed(e);
    }
}
