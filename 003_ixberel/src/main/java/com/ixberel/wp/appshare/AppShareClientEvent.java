/*
 * Event passed to AppShareClientListener. It holds either an AWT input Event or a Rectangle,
 * depending on the constructor used; the other field stays null until its setter is called.
 */
package com.ixberel.wp.appshare;

import java.awt.Event;
import java.awt.Rectangle;
import java.util.EventObject;

public class AppShareClientEvent extends EventObject {
  private Event event;
  private Rectangle rect;
  public AppShareClientEvent(Object source) {
    super(source);
  }

  public AppShareClientEvent(Object source, Event evt) {
    super(source);
    this.event = evt;
  }

  public AppShareClientEvent(Object source, Rectangle rect) {
    super(source);
    this.rect = rect;
  }
  public Event getEvent() {
    return event;
  }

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
