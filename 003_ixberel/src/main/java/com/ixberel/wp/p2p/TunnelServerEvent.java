/*
 * Event raised from a given source that carries a Socket, the PeerInfo of the other side and an
 * int type code, all of which can be replaced through setters.
 */
package com.ixberel.wp.p2p;

import java.net.Socket;
import java.util.EventObject;

public class TunnelServerEvent
    extends EventObject {

    Socket socket;
    PeerInfo peerInfo;
    int type;

    /**
     * Leaves socket and peerInfo null and type 0 until the setters fill them.
     */
    public TunnelServerEvent(Object source) {
        super(source);
    }

    public TunnelServerEvent(Object source,
                             int type,
                             PeerInfo pi,
                             Socket socket) {
        super(source);
        this.type = type;
        this.peerInfo = pi;
        this.socket = socket;
    }

    public PeerInfo getPeerInfo() {
        return peerInfo;
    }

    public void setPeerInfo(PeerInfo peerInfo) {
        this.peerInfo = peerInfo;
    }

    public void setSocket(Socket socket) {
        this.socket = socket;
    }

    public Socket getSocket() {
        return socket;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
