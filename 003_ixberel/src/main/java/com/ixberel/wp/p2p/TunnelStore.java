/*
 * Hashtable of tunnels keyed by Tunnel.getKey, so storing a tunnel whose peer key is already
 * present replaces the earlier entry.
 */
package com.ixberel.wp.p2p;

import java.util.Hashtable;

/**
 * Hashtableに簡便的にtunnelを出し入れするけなげな保護クラス
 */
public class TunnelStore extends Hashtable {

    public synchronized Tunnel getTunnel(Object key) {
        return (Tunnel) get(key);
    }

    public synchronized void putTunnel(Tunnel t) {
        put(t.getKey(), t);
    }

    /**
     * Returns quietly on a null tunnel, a null key or a key not in the table; Hashtable does not
     * accept null keys.
     */
    public synchronized void removeTunnel(Tunnel tunnel) {
        if (tunnel == null) {
            return;
        }
        String key = tunnel.getKey();
        if (key == null) {
            return;
        }
        if (!super.containsKey(key)) {
            return;
        }
        super.remove(key);
    }
}
