/*
 * Sends each video capture event to nvideomm_sendVideoPacket on the static WCWPPanel.videoPnl,
 * which all panels share, so every instance sends to that one panel.
 */
package com.ixberel.wp.webcast;

import com.ixberel.uc.api.platform.listener.IVideoCaptureListener;
import com.ixberel.uc.api.platform.type.VideoCaptureEvent;

class VideoCaptureForwarder implements IVideoCaptureListener
{
  final WCWPPanel adaptee;

  VideoCaptureForwarder( WCWPPanel adaptee )
  {
    this.adaptee = adaptee;
  }

  public void videoCaptured( VideoCaptureEvent evt )
  {
    WCWPPanel.videoPnl.nvideomm_sendVideoPacket( evt );
  }
}
