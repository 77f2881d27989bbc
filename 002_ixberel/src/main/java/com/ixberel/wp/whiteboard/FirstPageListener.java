/*
 * Forwards each action event, unchanged, to the whiteboard's btnFirst_actionPerformed handler,
 * using the whiteboard passed to the constructor.
 */
package com.ixberel.wp.whiteboard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FirstPageListener implements ActionListener {
    Whiteboard whiteboard;

    FirstPageListener(Whiteboard whiteboard) {
        this.whiteboard = whiteboard;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        whiteboard.btnFirst_actionPerformed(e);
    }
}
