/*
 * Listener interface for WhiteboardEvent notifications, with three callbacks that each receive the
 * event.
 */
package com.ixberel.wp.whiteboard;

import java.util.EventListener;

public interface WhiteboardListener extends EventListener{
  public void sendWhiteboardPacket(WhiteboardEvent e);
  public void postWBPages(WhiteboardEvent e);
  public void postWBIndex(WhiteboardEvent e);
}
