/*
 * Panel with a fixed 816 x 1056 preferred size that loads one image file through the default
 * Toolkit and draws it at its top-left corner.
 */
package com.ixberel.wp.whiteboard;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Toolkit;
import java.io.File;

class ImagePanel extends Panel {
	Image img = null;

	public ImagePanel() {
		super();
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

	public void setImageFile(File imgFile) {
		img = null;
		img = Toolkit.getDefaultToolkit().getImage(imgFile.getAbsolutePath());
		repaint();
	}

	public void paint(Graphics g) {
		if (img != null)
			g.drawImage(img, 0, 0, this);
	}
}
