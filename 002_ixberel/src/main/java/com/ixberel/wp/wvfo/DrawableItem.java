package com.ixberel.wp.wvfo;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.ImageObserver;

/**
 * An item of a drawn list: it is measured, placed at a position and painted there.
 */
public abstract class DrawableItem {
    public abstract void setPosition(int x, int y);

    public abstract Point getPosition();

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void relayout();

    public abstract void paint(Graphics g, ImageObserver observer);

    public abstract void measure();
}
