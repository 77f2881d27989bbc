/*
 * Draws each SharedFile in the list as one row: a highlight behind the selected row, a local or
 * server icon chosen by the file's status, and the file name. The two icons and the font metrics
 * are loaded once in the constructor.
 */
package com.ixberel.lib.wp.doccenterpanel;

import com.ixberel.wp.awt.ListPane;
import com.ixberel.wp.util.LoadUtil;
import com.ixberel.wp.wvfo.SharedFile;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;

public class FileListPane extends ListPane {
	FontMetrics fm;
	Image imgLocal;
	Image imgServer;
	boolean drawCapabilities = true;
	public FileListPane() {
		imgLocal = LoadUtil.getImage(this, "local.gif");
		imgServer = LoadUtil.getImage(this, "server.gif");
		fm = Toolkit.getDefaultToolkit().getFontMetrics(font);
	}
	Color sColor = new Color(102, 153, 255);
	/**
	 * Row i is drawn starting at y = i * ITEMHEIGHT. For example, with ITEMHEIGHT 16, row 2 starts
	 * at y 32, its icon is drawn at x 4 and its name at x 24 with baseline y 45.
	 */
	public void paint(Graphics g, ImageObserver observer) {
		g.setFont(font);
		Color color = Color.black;
		for (int i = 0; i < this.getItemCount(); i++) {
			if (i == selectedIndex) {
				g.setColor(sColor);
				// The highlight is viewWidth + 4 wide and one row high.
				g.fill3DRect(0, i * ITEMHEIGHT, viewWidth + 4, ITEMHEIGHT, true);
			}
			SharedFile sf = (SharedFile) this.getItem(i);
			// status 1: file is available locally
			if (sf.status == 1)
				g.drawImage(imgLocal, 4, i * ITEMHEIGHT, null);
			else
				g.drawImage(imgServer, 4, i * ITEMHEIGHT, null);
			drawFile(sf, g, Color.black, 24, i);
		}
	}
	
	void drawFile(SharedFile sf, Graphics g, Color color, int pos, int index) {
			g.setColor(color);
			// The +13 puts the text baseline 13 pixels below the top of the row.
			g.drawString(sf.name, pos, index * ITEMHEIGHT + 13);
	}

}
