/*
 * A panel that draws one image file at its top-left corner. It reports a fixed preferred size of
 * 816 by 1056 whatever the image's own size, so an enclosing scroll pane always offers that area.
 */
package com.ixberel.wp.whiteboard;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Toolkit;
import java.io.File;

class ImagePanel extends Panel {
    public ImagePanel() {
    }

    public Dimension getPreferredSize() {
        return new Dimension(getCavasWidth(), getCavasHeight());
    }

    int getCavasWidth() {
        return 816;
    }

    int getCavasHeight() {
        return 1056;
    }

    Image img = null;

    /**
     * Toolkit.getImage loads asynchronously; paint passes this panel as the observer, so the panel
     * repaints as pixels arrive.
     */
    public void setImageFile(File f) {
        img = null;
        img = Toolkit.getDefaultToolkit().getImage(f.getAbsolutePath());
        repaint();
    }

    public void paint(Graphics g) {
        if(img != null) {
            g.drawImage(img, 0, 0, this);
        }
    }
}
