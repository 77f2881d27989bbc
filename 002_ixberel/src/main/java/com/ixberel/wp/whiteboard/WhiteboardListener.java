package com.ixberel.wp.whiteboard;

import java.util.EventListener;

/**
 * Receives whiteboard changes: added objects, incoming packets and clears, each carried in a
 * WhiteboardEvent.
 */
public interface WhiteboardListener extends EventListener {

    /**
     * Invoked when an object has been added to the whiteboard.
     */
    public void objectAdded(WhiteboardEvent event);

    /**
     * Invoked when a packet is received.
     */
    public void packetReceived(WhiteboardEvent event);

    /**
     * Invoked when the whiteboard has been cleared.
     */
    public void boardCleared(WhiteboardEvent event);
}
