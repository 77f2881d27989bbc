/*
 * Forwards each action event, unchanged, to the whiteboard's btnSnapshotDesktop_actionPerformed
 * handler, using the whiteboard fixed at construction.
 */
package com.ixberel.wp.whiteboard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SnapshotListener implements ActionListener {
    final Whiteboard whiteboard;

    SnapshotListener(Whiteboard whiteboard) {
        this.whiteboard = whiteboard;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      whiteboard.btnSnapshotDesktop_actionPerformed(e);
    }
}
