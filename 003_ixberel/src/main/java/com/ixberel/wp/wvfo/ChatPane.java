/*
 * Scrolling chat view that stacks one MessagePane per TextMessage from top to bottom. It repaints
 * only the panes that overlap the visible band, and it turns mouse releases into click or
 * double-click events for ListPaneListeners. appendMessage and clear change the children and then
 * call layoutComponents. That method measures every pane to decide on a vertical bar, places the
 * panes top to bottom, sets realSize.height and rebuilds vVC. calViewableComponents updates
 * viewTop and viewH during scrolling and rebuilds vVC, the list that paint walks.
 */
package com.ixberel.wp.wvfo;

import com.ixberel.wp.awt.ListPaneEvent;
import com.ixberel.wp.awt.ListPaneListener;
import com.ixberel.wp.awt.VComponent;
import com.ixberel.wpcommon.TextMessage;
import com.ixberel.wpcommon.UserInfo;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.ImageObserver;
import java.util.Vector;

public class ChatPane extends VComponent
{
	String chairman;

	public void setChairman(UserInfo ui)
	{
		if (ui == null)
			chairman = null;
		else
			chairman = ui.getKey();
	}

	public synchronized void appendMessage(TextMessage msg)
	{
		MessagePane mp = new MessagePane(msg, viewWidth, widthVBar);
		add(mp);
		// drop the oldest messages once the pane grows too large
		if (getComponentCount() > 2000) {
			// Past 2000 children, indices 200 down to 0 go, the 201 oldest, so 2001 panes become
			// 1800. Going downward keeps each remaining index valid while children shift.
			for (int i = 200; i >= 0; i--)
				remove(i);
		}
		layoutComponents();
	}
	/**
	 * index is a child index, so it shifts by 201 whenever appendMessage trims.
	 */
	public TextMessage getMessage(int index)
	{
		return ((MessagePane)getComponent(index)).msg;
	}
	public synchronized void clear()
	{
		removeAll();
		layoutComponents();
	}
	public void layoutComponents()
	{
		int h = 0;
		boolean hasVBar = true;
		for (int i = 0; i < getComponentCount(); i++) {
			MessagePane mp = (MessagePane)getComponent(i);
			mp.setVPortWidth(viewWidth);
			h += mp.getHeightNoVBar();
		}
		// The decision uses heights measured without a bar: panes totalling 300 in a view 400 high
		// get no bar, while a total of 400 or more gets one.
		if (h < viewHeight) {
			hasVBar = false;
		} else
			hasVBar = true;
		h = 0;
		// With the bar state set, each pane's current height can differ from its no-bar height, so
		// positions are recomputed from 0.
		for (int i = 0; i < getComponentCount(); i++) {
			MessagePane mp = (MessagePane)getComponent(i);
			mp.setVBarState(hasVBar);
			mp.setLocation(0, h);
			h += mp.getCurHeight();
		}

		realSize.height = h;

		calVC();

		super.layoutComponents();
	}

	Vector vVC = new Vector();
	public void calViewableComponents(int top, int h)
	{
		// Returning early on an unchanged range avoids rescanning every pane on repeated scroll
		// callbacks.
		if (top == viewTop && h == viewH) return;
		viewTop = top;
		viewH = h;
		calVC();
	}
	public void calVC()
	{
		int top = viewTop;
		int bottom = viewTop + viewH;
		vVC.removeAllElements();
		for (int i = 0; i < getComponentCount(); i++) {
			MessagePane mp = (MessagePane)getComponent(i);
			int t = mp.getLocation().y;
			int b = t + mp.getCurHeight();
			// Inclusive bounds, so a pane whose edge only touches the band still counts as
			// visible.
			if (t <= bottom && b >= top)
				vVC.addElement(mp);
		}
	}
	public void paint(Graphics g, ImageObserver observer)
	{
		for (int i = 0; i < vVC.size(); i++)
			((MessagePane)vVC.elementAt(i)).paintParent(g, observer);
	}
	// ListPane listener support
	public void mouseReleased(MouseEvent e)
	{
        // read the point in content coordinates, then restore the event
        e.translatePoint(0, viewTop);
		Point p = e.getPoint();
        e.translatePoint(0, -viewTop);
		MessagePane selectedItem = null;
		for (int i = 0; i < getComponentCount(); i++) {
			MessagePane item = (MessagePane)getComponent(i);
			int t = item.getLocation().y;
			int b = t + item.getCurHeight();
			// Half-open range: a click exactly on a pane's bottom edge goes to the pane below it.
			if (p.y < b && p.y >= t) {
				selectedItem = item;
				break;
			}
		}
		if (selectedItem == null) return;
		TextMessage tm = selectedItem.msg;

		// Taken after the shift was undone, so listeners receive view coordinates, not content
		// coordinates.
		Point clickPoint = e.getPoint();
		if (e.getClickCount() >= 2)
			fireListDBClicked(new ListPaneEvent(this, tm, clickPoint));
		else
			fireListClicked(new ListPaneEvent(this, tm, clickPoint));
	}

	private transient Vector listPaneListeners;
	public synchronized void addListPaneListener(ListPaneListener l)
	{
		// Copy-on-write: a listener added while events are firing replaces the Vector instead of
		// changing the one being iterated, and duplicates are ignored.
		Vector updated = (listPaneListeners == null) ? new Vector(2) : (Vector)listPaneListeners.clone();
		if (!updated.contains(l)) {
			updated.addElement(l);
			listPaneListeners = updated;
		}
	}
	protected void fireListClicked(ListPaneEvent e)
	{
		if (listPaneListeners != null) {
			// The local reference keeps the loop on one snapshot even if a listener is added while
			// firing.
			Vector listeners = listPaneListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++)
				((ListPaneListener)listeners.elementAt(i)).listClicked(e);
		}
	}
	protected void fireListDBClicked(ListPaneEvent e)
	{
		if (listPaneListeners != null) {
			Vector listeners = listPaneListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++)
				((ListPaneListener)listeners.elementAt(i)).listDBClicked(e);
		}
	}
}
