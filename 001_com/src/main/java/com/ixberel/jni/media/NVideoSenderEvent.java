/*
 * Event carrying one outgoing video packet; the senders fire it with the packet set through the
 * two-argument constructor, and the one-argument form leaves the packet null.
 */
package com.ixberel.jni.media;

import java.util.EventObject;

public class NVideoSenderEvent extends EventObject {

    private byte[] packet;

    public NVideoSenderEvent(Object source) { super(source); }

    public NVideoSenderEvent(Object source, byte[] packet) {
        super(source);
        setPacket(packet);
    }

    public byte[] getPacket() { return packet; }

    public void setPacket(byte[] packet) { this.packet = packet; }
}
