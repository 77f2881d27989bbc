/*
 * Link that takes its identity from its peer's key, so peerInfo must be set before getKey or
 * TunnelStore.putTunnel is called.
 */
package com.ixberel.wp.p2p;

public class Tunnel
    implements LinkListener {

    private PeerInfo peerInfo;
    boolean ready = false;

    public Tunnel() {}

    public String getKey() {
        return peerInfo.getKey();
    }

}
