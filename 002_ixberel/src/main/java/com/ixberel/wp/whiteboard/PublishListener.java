/*
 * Forwards each action event, unchanged, to the whiteboard's btnPublish_actionPerformed handler,
 * using the whiteboard passed to the constructor.
 */
package com.ixberel.wp.whiteboard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PublishListener implements ActionListener {
    Whiteboard whiteboard;

    PublishListener(Whiteboard whiteboard) {
        this.whiteboard = whiteboard;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      whiteboard.btnPublish_actionPerformed(e);
    }
}
