/*
 * Swing panel that draws a vertical etched divider, centered horizontally: a gray line with a
 * white line beside it. Its preferred size is 24 by 24 unless setWidth or setHeight changes it.
 * getWidth and getHeight report that preferred size rather than the laid-out one.
 */
package com.ixberel.wp.awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JPanel;

public class Seperator extends JPanel {
	
	public Seperator(){
		try {
			jbInit();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	private void jbInit() throws Exception {
		this.setFont(new Font("SansSerif", 0, 11));
	}
	
	public void setWidth(int w){
		pd.width = w;
	}
	
	public void setHeight(int h){
		pd.height = h;
	}
	
	Dimension pd = new Dimension(24,24);
	
	public Dimension getPreferredSize(){
		return pd;
	}
	
	Color bkColor = AWTConstants.bkColor;
	
	public void update(Graphics g) {
		paint(g);
	}
	
	public void paint(Graphics g) {
		Dimension d = getSize();
		int x=d.width-1;
		int y=d.height-1;

		g.setColor(bkColor);
		
		g.setColor(Color.gray);
		// For a width of 24, x is 23, so the gray line is at 10 and the white one at 11.
		g.drawLine(x/2-1,2,x/2-1,y-1);
		
		g.setColor(Color.white);
		g.drawLine(x/2,2,x/2,y-1);
		
	}

	public int getWidth(){
		return pd.width;
	}
	
	public int getHeight(){
		return pd.height;
	}
	
}
