package com.ixberel.emapi.modules;

import java.util.EventObject;

/**
 * Event of an IGraph module carrying one graph packet body (a serialized graph Message) for
 * GraphListener.sendWB2Packet.
 */
public class GraphEvent extends EventObject {
   private byte[] packet;

   public GraphEvent(Object source, byte[] packet) {
      super(source);
      this.packet = packet;
   }

   public byte[] getPacket() {
      return packet;
   }
}
