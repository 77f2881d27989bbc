/*
 * Event that carries a Packet along with its source; the packet comes from the two-argument
 * constructor or from setPacket, and otherwise stays null.
 */
package com.ixberel.uc.api.platform.type;

import com.ixberel.wp.net.Packet;

import java.util.EventObject;

public class P2PMsgEvent extends EventObject {
  Packet packet;

  public P2PMsgEvent(Object source) {
    super(source);
  }
  public P2PMsgEvent(Object source,Packet packet) {
    super(source);
    this.setPacket(packet);
  }

  public Packet getPacket() {
    return packet;
  }

  public void setPacket(Packet packet) {
    this.packet = packet;
  }
}
