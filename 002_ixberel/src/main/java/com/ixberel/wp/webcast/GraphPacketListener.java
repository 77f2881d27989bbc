package com.ixberel.wp.webcast;

import com.ixberel.emapi.modules.GraphEvent;
import com.ixberel.emapi.modules.GraphEventListener;

class GraphPacketListener implements GraphEventListener
{
  final WCWPPanel adaptee;

  GraphPacketListener(WCWPPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void sendGraphPacket(GraphEvent evt)
  {
    adaptee.wb2Pnl_sendWB2Packet(evt);
  }
}
