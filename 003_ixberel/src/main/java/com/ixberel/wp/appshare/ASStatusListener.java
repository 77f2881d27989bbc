/*
 * Callback for application-sharing status events, which WCASManager fires each time it switches to
 * the idle, viewer or presenter role.
 */
package com.ixberel.wp.appshare;

import java.util.EventListener;

public interface ASStatusListener extends EventListener  {
  public void statusChanged(ASStatusEvent e);
}
