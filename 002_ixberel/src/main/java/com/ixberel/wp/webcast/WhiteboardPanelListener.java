/*
 * Handles whiteboard callbacks for WCWPPanel: an added object is sent as a whiteboard packet, a
 * received packet leads to whiteboardPnl_postWBPages, and a cleared board leads to
 * whiteboardPnl_postWBIndex.
 */
package com.ixberel.wp.webcast;

import com.ixberel.wp.whiteboard.WhiteboardEvent;
import com.ixberel.wp.whiteboard.WhiteboardListener;

class WhiteboardPanelListener implements WhiteboardListener
{
  final WCWPPanel adaptee;

  WhiteboardPanelListener( WCWPPanel adaptee )
  {
    this.adaptee = adaptee;
  }

  public void objectAdded(WhiteboardEvent evt)
  {
    adaptee.whiteboardPnl_sendWhiteboardPacket( evt );
  }

  public void packetReceived(WhiteboardEvent evt)
  {
    adaptee.whiteboardPnl_postWBPages( evt );
  }

  /**
   * Clearing the board triggers an index post rather than a page post.
   */
  public void boardCleared(WhiteboardEvent evt)
  {
    adaptee.whiteboardPnl_postWBIndex( evt );
  }
}
