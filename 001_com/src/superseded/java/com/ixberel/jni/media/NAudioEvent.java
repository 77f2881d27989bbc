/*
 * Event holding one or two audio packets. The one-packet constructor sets the second packet to
 * null, and the source-only constructor leaves both null until they are set.
 */
package com.ixberel.jni.media;

import java.util.EventObject;

public class NAudioEvent extends EventObject {

    private byte[] packet;
    private byte[] secondPacket;

    public NAudioEvent(Object source) { super(source); }

    public NAudioEvent(Object source, byte[] packet) {
        super(source);
        this.packet = packet;
        secondPacket = null;
    }

    public NAudioEvent(Object source, byte[] firstPacket,  byte[] secondPacket) {
        super(source);
        this.packet = firstPacket;
        this.secondPacket = secondPacket;
    }

    public byte[] getPacket() { return packet; }

    public void setPacket(byte[] packet) { this.packet = packet; }

	public byte[] getSecondPacket() { return secondPacket; }

	public void setSecondPacket(byte[] secondPacket) { this.secondPacket = secondPacket; }
}
