/*
 * Event that carries an optional Packet with its source; the one-argument constructor leaves the
 * packet null.
 */
package com.ixberel.wp.net;

public class P2PEvent
      extends java.util.EventObject {
   Packet packet;

   public P2PEvent(Object obj) {
      super(obj);
   }

   public P2PEvent(Object obj, Packet pkt) {
      super(obj);
      setPacket(pkt);
   }

   public Packet getPacket() {
      return packet;
   }

   public void setPacket(Packet packet) {
      this.packet = packet;
   }
}
