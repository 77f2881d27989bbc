/*
 * Forwards each action event, unchanged, to the whiteboard's btnPreview_actionPerformed handler,
 * using the whiteboard passed to the constructor.
 */
package com.ixberel.wp.whiteboard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PreviewListener implements ActionListener {
    Whiteboard whiteboard;

    PreviewListener(Whiteboard whiteboard) {
        this.whiteboard = whiteboard;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        whiteboard.btnPreview_actionPerformed(e);
    }
}
