package com.ixberel.wp.appshare;

import java.util.EventObject;

/**
 * The new application sharing state: 0 idle, 1 viewer, 2 presenter.
 */
public class ASStatusEvent extends EventObject {
  private int state;

  public ASStatusEvent(Object source, int state) {
    super(source);
    this.state = state;
  }

  public int getState() {
    return state;
  }
}
