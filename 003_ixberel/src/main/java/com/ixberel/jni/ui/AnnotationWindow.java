/*
 * Bridges a native annotation window: window control such as show, hide, placement and data input
 * are native methods, while endPresentation, exitFullScreenMode, gotoSlide, sendData and
 * performAction turn Java calls into AWinEvents for registered AWinListeners. Each of those
 * methods builds one event and hands it to a matching fire method, which walks a snapshot of the
 * copy-on-write listener list. Listeners run synchronously on the calling thread.
 */
package com.ixberel.jni.ui;

public class AnnotationWindow {

    public native void open();

    public native void close();

    public native void setPassive(boolean passive);

    public native void receiveData(byte buff[]);

    public native void show();

    public native void hide();
    
    public native void setCommand(int command);

    public native int getHWnd();

    public native void updateStatus(int mediaStatus);

    /**
     * Sets position, size, show state and z-order in one native call.
     */
    public native void nSetPlacement(int x, int y,
    int width, int height,
    int showState, int zOrder);
    
    public void endPresentation() {
        fireEndPresentation(new com.ixberel.jni.ui.AWinEvent(this));
    }

    public void exitFullScreenMode() {
        fireExitFullScreenMode(new com.ixberel.jni.ui.AWinEvent(this));
    }

    /**
     * The slide number travels as the event position and reaches listeners through gotoPage.
     */
    public void gotoSlide(int n) {
        fireGotoPage(new com.ixberel.jni.ui.AWinEvent(this, n));
    }

    public void sendData(byte buff[]) {
        fireSendData(new com.ixberel.jni.ui.AWinEvent(this, buff));
    }
    
    /**
     * Uses the three-argument constructor, which stores only the action code; position stays 0 and
     * data stays null.
     */
    public void performAction(int action) {
    	firePerformAction(new com.ixberel.jni.ui.AWinEvent(this,0, action));
    }

    /**
     * Null until the first add; add and remove swap in a modified clone under the instance lock,
     * and the fire methods read it once without locking.
     */
    private transient java.util.Vector AWinListeners;

    public synchronized void removeAWinListener(AWinListener l) {
        if (AWinListeners != null && AWinListeners.contains(l)) {
            java.util.Vector v = (java.util.Vector) AWinListeners.clone();
            v.removeElement(l);
            AWinListeners = v;
        }
    }

    /**
     * A listener already present is not added twice, so each event reaches it once.
     */
    public synchronized void addAWinListener(AWinListener l) {
        java.util.Vector v = AWinListeners == null ? new java.util.Vector(2)
                : (java.util.Vector) AWinListeners.clone();
        if (!v.contains(l)) {
            v.addElement(l);
            AWinListeners = v;
        }
    }

    /**
     * An exception thrown by a listener ends the loop, so listeners after it do not see the event.
     */
    protected void fireEndPresentation(AWinEvent e) {
        if (AWinListeners != null) {
            java.util.Vector listeners = AWinListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((AWinListener) listeners.elementAt(i)).endPresentation(e);
            }
        }
    }

    protected void fireExitFullScreenMode(AWinEvent e) {
        if (AWinListeners != null) {
            java.util.Vector listeners = AWinListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((AWinListener) listeners.elementAt(i)).exitFullScreenMode(e);
            }
        }
    }

    protected void fireGotoPage(AWinEvent e) {
        if (AWinListeners != null) {
            java.util.Vector listeners = AWinListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((AWinListener) listeners.elementAt(i)).gotoPage(e);
            }
        }
    }

    protected void fireSendData(AWinEvent e) {
        if (AWinListeners != null) {
            java.util.Vector listeners = AWinListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((AWinListener) listeners.elementAt(i)).sendData(e);
            }
        }
    }
    
    protected void firePerformAction(AWinEvent e) {
        if (AWinListeners != null) {
            java.util.Vector listeners = AWinListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((AWinListener) listeners.elementAt(i)).performAction(e);
            }
        }
    }
}
