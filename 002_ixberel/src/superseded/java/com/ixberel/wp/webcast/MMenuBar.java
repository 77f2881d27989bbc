/*
 * Swallows old-style posted events: postEvent reports each one as handled without dispatching it,
 * while processEvent keeps the default handling.
 */
package com.ixberel.wp.webcast;

import java.awt.AWTEvent;
import java.awt.Event;
import java.awt.MenuBar;

public class MMenuBar extends MenuBar {
  public MMenuBar() {
  }

  @Override
  protected void processEvent(AWTEvent e) {
    super.processEvent(e);
  }

  @Override
  public boolean postEvent(Event evt) {
    return true;
  }
}
