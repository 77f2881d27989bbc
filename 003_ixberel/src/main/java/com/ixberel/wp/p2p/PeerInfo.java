/*
 * Describes a peer by address, port, username, creation time and type. getKey joins username, time
 * and ip with colons, and getInfoString puts type before that key and port after it.
 */
package com.ixberel.wp.p2p;

public class PeerInfo {

    public String ip;
    public int port;
    public String username = "dummy";
    public long time;
    public int type;
    public short tmpID = 0;

    public PeerInfo() {
        this.time = System.currentTimeMillis();
        this.type = 1;
    }

    public String toString() {
        return getInfoString();
    }

    public String getInfoString() {
        return "" + type + ':'
            + getKey() + ':'
            + port;
    }

    public String getKey() {
        return username + ':' + time + ':' + ip;
    }

}
