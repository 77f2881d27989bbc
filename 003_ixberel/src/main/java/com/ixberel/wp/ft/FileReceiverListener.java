package com.ixberel.wp.ft;

import java.util.EventListener;

/**
 * The listener interface for receiving file events. The class that is
 * interested in processing a file events implements this interface, and the
 * object created with that class is registered with a component using the
 * component's <code>addFileReceiverListener</code> method. When the file event
 * occurs, that object's appropriate method is invoked.
 * 
 * @see FileReceiverEvent
 */
public interface FileReceiverListener extends EventListener {
    /**
     * Invoked when a file has been received completely.
     */
    void fileReceiveCompleted(FileReceiverEvent e);

    /**
     * Invoked when receiving a file failed.
     */
    void fileReceiveError(FileReceiverEvent e);

    /**
     * Invoked when receiving a file has started.
     */
    void fileReceiveStarted(FileReceiverEvent e);

    /**
     * Invoked when the received position of a file has changed.
     */
    void fileReceivePosition(FileReceiverEvent e);
}
