/*
 * MenuBar whose postEvent reports every old-style Event as handled without passing it on.
 */
package com.ixberel.wp.webcast;

import java.awt.AWTEvent;
import java.awt.Event;
import java.awt.MenuBar;

public class MMenuBar extends MenuBar {
  public MMenuBar() {
  }

  public boolean postEvent(Event evt) {
    return true;
  }

  protected void processEvent(AWTEvent e) {
    super.processEvent(e);
  }
}
