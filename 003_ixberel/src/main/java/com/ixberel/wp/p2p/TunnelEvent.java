/*
 * Event whose source is always a Tunnel, because both constructors take one, which lets getTunnel
 * cast getSource; it may also carry a Packet given at construction or later.
 */
package com.ixberel.wp.p2p;

import com.ixberel.wp.net.Packet;

import java.util.EventObject;

public class TunnelEvent
    extends EventObject {

    Packet packet;

    public TunnelEvent(Tunnel t) {
        super(t);
    }

    public TunnelEvent(Tunnel t, Packet packet) {
        super(t);
        this.packet = packet;
    }

    public Tunnel getTunnel() {
        return (Tunnel) this.getSource();
    }

    public Packet getPacket() {
        return packet;
    }

    public void setPacket(Packet packet) {
        this.packet = packet;
    }

}
