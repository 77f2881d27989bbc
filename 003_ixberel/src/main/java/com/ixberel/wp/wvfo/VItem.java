/*
 * Base item holding a mutable location and a fixed height of 16, which both height getters return;
 * the remaining methods are empty hooks.
 */
package com.ixberel.wp.wvfo;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.ImageObserver;

public class VItem
{
	static int HEIGHT = 16;
	/**
	 * getLocation returns this Point itself, so a caller that changes it also moves the item.
	 */
	Point pLoc = new Point( 0, 0 );

	public void setLocation( int x, int y )
	{
		pLoc.x = x;
		pLoc.y = y;
	}

	public Point getLocation()
	{
		return pLoc;
	}

	public int getCurHeight()
	{
		return HEIGHT;
	}
	public int getHeightNoVBar()
	{
		return HEIGHT;
	}
	public void setVPortWidth(int w)	{}
    public void setVBarState(boolean b) {}
	public void resizeSelf() 			{}
	public void layoutContent()			{}
	public void paintParent( Graphics g, ImageObserver observer ) {}
}
