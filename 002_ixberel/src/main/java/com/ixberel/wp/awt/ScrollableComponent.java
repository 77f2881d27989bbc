/*
 * Base for content drawn inside a VScrollPane: it keeps a list of items in an array that is
 * replaced on every change, caches the pane's viewport size and scroll position, and receives the
 * pane's mouse events through empty handlers a subclass can override. attach must run first (the
 * pane's setScrollComponent calls it) so updateScroll and the resize listener have a pane to work
 * with. The pane calls setScroll and then paintItems on each paint, with the graphics already
 * shifted up by the scroll value.
 */
package com.ixberel.wp.awt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.ImageObserver;
import java.util.Vector;

public class ScrollableComponent implements MouseListener, MouseMotionListener {

    protected VScrollPane scrollPane = null;
	protected int viewportWidth = 0;
	protected int viewportHeight = 0;
	protected int scrollValue = 0; // Y value of the beginning content to be shown
	protected int visibleAmount = 0; // Height number of visible content
    protected int scrollbarWidth = 0;
	/**
	 * Width is set to the viewport width on attach and on resize; the pane reads the height to set
	 * its scrollbar maximum and to decide whether the scrollbar shows.
	 */
	protected Dimension size = new Dimension(0, 0);

    /**
     * Held in an exact-length array; adding or removing copies it into a new array, so each change
     * costs time linear in the item count.
     */
    Object items[] = new Object[0];

    public Object getItem(int i) {
        return items[i];
    }

    public int getItemCount() {
        return items.length;
    }

	public Vector toVector() {
		Vector v = new Vector();
		for(int i = 0; i < items.length; i++)
			v.addElement(items[i]);
		return v;
	}
    
	/**
	 * Example: removing index 1 from [a, b, c] copies a, then c, into a two-slot array, giving [a,
	 * c]. index must lie from 0 to length - 1 or arraycopy throws; on an empty list the new array
	 * size is -1, which throws NegativeArraySizeException.
	 */
	public void removeItem(int index) {  
        Object tmpItems[] = new Object[items.length - 1];
        System.arraycopy(items, 0, tmpItems, 0, index);
        System.arraycopy(items, index + 1, tmpItems, index, items.length-(index+1));
        items = null;
        items = tmpItems;
    }

    public void addItem(Object newItem) {
        Object tmpItems[] = new Object[items.length + 1];
        System.arraycopy(items, 0, tmpItems, 0, items.length);
        tmpItems[items.length] = newItem;
        items = null;
        items = tmpItems;
    }

    /**
     * Copies the vector's elements in order into a new array, so later changes to the vector do
     * not change the items.
     */
    public void setItems(Vector for_items) {
        items = new Object[for_items.size()];
        for(int i = 0; i < for_items.size(); i++) {
            items[i] = for_items.elementAt(i);
        }
    }

    public void clearItems() {
        items = null;
        items = new Object[0];
    }

    public Dimension getContentSize() {
        return size;
    }

    /**
     * Returns 0 here; the pane treats 0 as no preferred width and keeps its stored preferred size.
     */
    public int getContentWidth() {
        return 0;
    }

    /**
     * Each call adds its mouse, motion and resize listeners again, so attaching twice to one pane
     * makes every event arrive twice.
     */
    public void attach(VScrollPane scrollPane) {
        this.scrollPane = scrollPane;
        this.viewportWidth = this.scrollPane.getViewportSize().width;
        this.viewportHeight = this.scrollPane.getViewportSize().height;
        this.scrollbarWidth = this.scrollPane.getVScrollbarWidth();
        this.size.width = this.viewportWidth;
        this.scrollPane.addMouseMotionListener(this);
        this.scrollPane.addMouseListener(this);
        this.scrollPane.addComponentListener(new ListPaneResizeListener(this));
    }

    /**
     * Called by the pane before each paint with the scrollbar value and visible amount, so
     * paintItems knows which vertical band of the content is on screen.
     */
    public void setScroll(int y, int viewableAmt) {
        this.scrollValue = y;
        this.visibleAmount = viewableAmt;
    }

    /**
     * Does nothing until attach has set a pane.
     */
    protected void updateScroll() {
        if (scrollPane != null)
            scrollPane.adjustSBMaximum();
    }

    public void paintItems(Graphics dc, ImageObserver container)    {
        // Subclass shall handle
    }

    public void mouseMoved(MouseEvent e) { }
    public void mouseDragged(MouseEvent e) { }
    public void mouseClicked(MouseEvent e) { }

    public void mousePressed(MouseEvent e) { }
    public void mouseReleased(MouseEvent e) { }
    public void mouseEntered(MouseEvent e) { }
    public void mouseExited(MouseEvent e) { }
}
