/*
 * Blank DrawableItem that fills a square slot of size pixels (16 by default) in a layout. It
 * stores its position but paints, measures and relayouts nothing. size is static, so changing it
 * resizes every spacer at once.
 */
package com.ixberel.wp.wvfo;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.ImageObserver;

/**
 * 使用SpacerItem来代表一个空白的条目
 */
public class SpacerItem extends DrawableItem {
    /**
     * 用于记录SpacerItem的宽度和高度。
     */
    static int size = 16;
    
    Point position = new Point(0, 0);

    @Override
    public void setPosition(int x, int y) {
        position.x = x;
        position.y = y;
    }

    @Override
    public Point getPosition() {
        return position;
    }

    @Override
    public int getWidth() {
        return size;
    }

    @Override
    public int getHeight() {
        return size;
    }

    @Override
    public void relayout() {}

    @Override
    public void paint(Graphics g, ImageObserver observer) {}
    
    @Override
    public void measure() {}
}
