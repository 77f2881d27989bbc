package com.ixberel.wp.appshare;

import java.awt.Event;
import java.awt.Rectangle;
import java.util.EventObject;

/**
 * Carries either an AWT Event or a Rectangle, depending on the constructor; the other stays null.
 */
public class AppShareClientEvent extends EventObject {

	private Event event;
	private Rectangle rect;

	public AppShareClientEvent(Object e) {
		super(e);
	}

	public AppShareClientEvent(Object e, Event event) {
		super(e);
		this.event = event;
	}

	public AppShareClientEvent(Object e, Rectangle rect) {
		super(e);
		this.rect = rect;
	}

	/**
	 * Get the event object
	 * 
	 * @return the event
	 */
	public Event getEvent() {
		return event;
	}

	/**
	 * Set the event object
	 * 
	 * @param event
	 *            the event to set
	 */
	public void setEvent(Event event) {
		this.event = event;
	}

	public void setRect(Rectangle rect) {
		this.rect = rect;
	}

	public Rectangle getRect() {
		return rect;
	}
}
