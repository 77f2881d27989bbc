/*
 * Forwards each outgoing graph packet event to wb2Pnl_sendWB2Packet on the WCWPPanel given at
 * construction, unchanged.
 */
package com.ixberel.wp.webcast;

import com.ixberel.emapi.modules.GraphEvent;
import com.ixberel.emapi.modules.GraphListener;

class GraphPacketListener implements GraphListener
{
  final WCWPPanel adaptee;

  GraphPacketListener(WCWPPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void sendWB2Packet(GraphEvent evt)
  {
    adaptee.wb2Pnl_sendWB2Packet(evt);
  }
}
