/*
 * Forwards each action event, unchanged, to the whiteboard's btnRemovePage_actionPerformed
 * handler, using the whiteboard passed to the constructor.
 */
package com.ixberel.wp.whiteboard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RemovePageListener implements ActionListener {
    Whiteboard whiteboard;

    RemovePageListener(Whiteboard whiteboard) {
        this.whiteboard = whiteboard;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        whiteboard.btnRemovePage_actionPerformed(e);
    }
}
