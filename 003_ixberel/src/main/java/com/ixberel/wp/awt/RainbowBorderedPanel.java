/*
 * Paints the panel as usual, then a two-pixel light pink frame just inside its edge, then the
 * children again so they sit over the frame.
 */
package com.ixberel.wp.awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

public class RainbowBorderedPanel extends JPanel {
	public RainbowBorderedPanel() {
	}

	public void paint( Graphics g ) {
		super.paint(g);
		Dimension d = getSize();
		int x = d.width-1;
		int y = d.height-1;
		g.setColor( new Color(248, 236, 239) );
		g.drawRect(0,0, x, y );
		g.drawRect(1,1, x-2, y-2 );
		paintChildren(g);
	}
}
