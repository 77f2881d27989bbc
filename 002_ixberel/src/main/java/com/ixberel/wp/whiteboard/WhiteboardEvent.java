package com.ixberel.wp.whiteboard;

import java.util.EventObject;

/**
 * Event fired by the whiteboard, carrying an object or a packet.
 */
public class WhiteboardEvent extends EventObject {
    /**
     * Set by the object constructor; the packet constructor leaves this null.
     */
    private Object obj;
    /**
     * Set by the packet constructor; the object constructor leaves this null. The array is kept as
     * given.
     */
    private byte[] packet;

    /**
     * Construct an event.
     * @param source source of the event.
     */
    public WhiteboardEvent(Object source) {
        super(source);
    }

    /**
     * Construct an whiteboard event.
     * @param source source of the event.
     * @param obj object carried by the event.
     */
    public WhiteboardEvent(Object source, Object obj) {
        super(source);
        setObject(obj);
    }

    /**
     * Construct an event.
     * @param source source of the event.
     * @param packet packet carried by the event.
     */
    public WhiteboardEvent(Object source, byte[] packet) {
        super(source);
        setPacket(packet);
    }

    /**
     * Get the object carried by the event.
     * @return the object carried by the event.
     */
    public Object getObject() {
        return obj;
    }

    /**
     * Set the object carried by the event.
     * @param obj object to set.
     */
    public void setObject(Object obj) {
        this.obj = obj;
    }

    /**
     * Get the packet carried by the event.
     * @return the packet carried by the event.
     */
    public byte[] getPacket() {
        return packet;
    }

    /**
     * Set the packet carried by the event.
     * @param packet packet to set.
     */
    public void setPacket(byte[] packet) {
        // Stores the caller's array itself, so later changes to that array show through getPacket.
        this.packet = packet;
    }
}
