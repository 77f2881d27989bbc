/*
 * A VItem with a fixed 16-pixel height that paints nothing and does no layout. getLocation returns
 * the stored Point itself, so changing that Point moves the item.
 */
package com.ixberel.wp.wvfo;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.ImageObserver;

public class EmptyItem extends VItem
{
	static int HEIGHT = 16;

	Point pLoc = new Point(0, 0);

	public void setLocation(int x, int y)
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

	public void paintParent(Graphics g, ImageObserver observer)
	{
	}
	public void resizeSelf()
	{
	}
	public void layoutContent()
	{
	}
}
