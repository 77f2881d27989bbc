package com.ixberel.wp.appshare;

import java.util.EventListener;

/**
 * The <code>AppShareStatusListener</code> interface is notified of the user
 * state changes during the AppShare session.
 */
public interface AppShareStatusListener extends EventListener {
    /**
     * Called whenever a change in the user state occurs.
     * 
     * @param event
     *            the status event
     * @see ASStatusEvent
     */
    void statusChanged(ASStatusEvent event);
}
