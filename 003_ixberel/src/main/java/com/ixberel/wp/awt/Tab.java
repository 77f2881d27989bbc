/*
 * Plain holder for one tab's id, label, tooltip text, image and rectangle.
 */
package com.ixberel.wp.awt;

import java.awt.Rectangle;

class Tab{

	public Tab( String tabid, String label ,String tooltip, JarImage image ){
		this.label = label;
		this.tabid = tabid;
		this.image = image;
		this.tooltipText = tooltip;
		// Starts as an empty rectangle at the origin, so it is never null.
		rect = new Rectangle();
	}
	
	String label;

	String tabid;
	
	String tooltipText;
	
	JarImage image;

	Rectangle rect;
	
}
