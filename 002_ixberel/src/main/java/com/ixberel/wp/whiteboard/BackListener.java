/*
 * Forwards each action event, unchanged, to the whiteboard's btnBack_actionPerformed handler,
 * using the whiteboard passed to the constructor.
 */
package com.ixberel.wp.whiteboard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BackListener implements ActionListener {
    Whiteboard whiteboard;

    BackListener(Whiteboard whiteboard) {
        this.whiteboard = whiteboard;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      whiteboard.btnBack_actionPerformed(e);
    }
}
