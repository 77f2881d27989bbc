/*
 * Pairs an integer message type with a payload object of any kind.
 */
package com.ixberel.wp.net;

public class Envelope {
    public Object payload;
    public int type;

    public Envelope(int type, Object p) {
        this.type = type;
        payload = p;
    }
}
