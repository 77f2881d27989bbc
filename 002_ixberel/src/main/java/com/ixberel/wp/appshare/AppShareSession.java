package com.ixberel.wp.appshare;

import com.ixberel.wpcommon.UserInfo;

import java.util.Vector;

public class AppShareSession {

    UserInfo user;              // The user information for this session

    AppShareCanvas canvas;

    boolean started = false;    // Is this session started?.

    boolean suspended = false;  // Is this session suspended?.

    /**
     * The List of callback objects that handle the callback events from users
     * during the AppShare session. The callback objects are added to this
     * list through the {@link #addListener} method.
     */
    private transient Vector listeners;

    /**
     * A repeated start is a no-op.
     */
    public void start() {
        if (started)
            return;
        started = true;
    }

    /**
     * Stop on a session that was never started skips the canvas reset. Stop also clears suspended.
     */
    public void stop() {
        if (!started)
            return;
        started = false;
        suspended = false;
        if (canvas != null)
            canvas.reset();

    }

    public void setCanvas(AppShareCanvas gc) {
        canvas = gc;
    }

    /**
     * Set the remote UserInfo for this AppShareSession
     * 
     * @param u
     *            the remote UserInfo
     */
    public void setUser(UserInfo u) {
        this.user = u;
    }

    /**
     * Get the remote UserInfo for this AppShareSession
     * 
     * @return the remote UserInfo
     */
    public UserInfo getUser() {
        return this.user;
    }

    /**
     * Register a listener for the AppShare events etc.
     * 
     * @param callback
     *            the AppShareCallback object to be added in the list
     */
    public synchronized void addListener(AppShareCallback callback) {
        // Copy-on-write: changes go to a copy that then replaces the list, so a reader holding the
        // old Vector never sees it change. A duplicate callback leaves the list untouched.
        Vector v = listeners == null ? 
        		new Vector(2) : (Vector) listeners.clone();
        if (!v.contains(callback)) {
            v.addElement(callback);
            listeners = v;
        }
    }
}
