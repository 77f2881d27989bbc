/*
 * Holds one tab's key, label text, hint and icon, plus a bounds rectangle that starts empty at the
 * origin.
 */
package com.ixberel.wp.awt;

import java.awt.Rectangle;

class TabEntry {
	String text;
    String key;
	String hint;
	ImageResource icon;
	
	Rectangle bounds;
	
	public TabEntry(String key, String text, String hint, ImageResource icon) {
		this.text = text;
        this.key = key;
		this.icon = icon;
		this.hint = hint;
		this.bounds = new Rectangle();
	}
}
