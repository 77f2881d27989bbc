/*
 * Event raised from a given source that can carry a Tunnel; the one-argument constructor leaves
 * the tunnel null until setTunnel fills it.
 */
package com.ixberel.wp.p2p;

import java.util.EventObject;

public class P2PManagerEvent
    extends EventObject {

    private Tunnel tunnel;

    public P2PManagerEvent(Object source) {
        super(source);
    }

    public P2PManagerEvent(Object source, Tunnel t) {
        super(source);
        this.tunnel = t;
    }

    public Tunnel getTunnel() {
        return tunnel;
    }

    public void setTunnel(Tunnel tunnel) {
        this.tunnel = tunnel;
    }

}
