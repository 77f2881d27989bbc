/*
 * Wraps native capture that starts with a target URL and a quality string, both passed unchanged
 * to native code. Captured packets reach each NVideoSenderListener through sendVideoPacket, which
 * wraps them in an NVideoSenderEvent with this object as the source. Add and remove replace the
 * listener Vector with an edited copy rather than changing it in place.
 */
package com.ixberel.jni.media;

import java.util.Vector;

public class NVideoMMWebView {

    private transient Vector listeners;

    public NVideoMMWebView() {
    }

    public void open() {
        nopen();
    }

    public void close() {
        nclose();
    }

    public void sendVideoPacket(byte[] packet) {
        fireSendVideoPacket(new NVideoSenderEvent(this,packet));
    }

    public void startCapture(String targetURL, String quality) {
        nstartCapture(targetURL, quality);
    }

    public void stopCapture() {
        nstopCapture();
    }

    public native void nstartCapture(String targetURL, String quality);

    public native void nstopCapture();

    public native void nopen();

    public native void nclose();

    public native void nsetFrameRate(float fps);

    public native void nsetDataRate(int rate);

    public native void nsetResolution(int type);

    /**
     * Does nothing when the listener list is null or does not contain l.
     */
    public synchronized void removeNVideoSenderListener(NVideoSenderListener l) {
        if (listeners != null && listeners.contains(l)) {
            Vector v = (Vector)listeners.clone();
            v.removeElement(l);
            listeners = v;
        }
    }

    public synchronized void addNVideoSenderListener(NVideoSenderListener l) {
        Vector v = (listeners == null) ? new Vector(2) : (Vector)listeners.clone();
        if (!v.contains(l)) {
            v.addElement(l);
            listeners = v;
        }
    }

    /**
     * Reads listeners without locking; because updates swap in whole Vectors, the loop walks a
     * list that no longer changes.
     */
    protected void fireSendVideoPacket(NVideoSenderEvent sse) {
        if (listeners != null) {
            Vector targets = listeners;
            int size = targets.size();
            for (int i = 0; i < size; i++) {
                NVideoSenderListener l = (NVideoSenderListener)targets.elementAt(i);
                l.sendVideoPacket(sse);
            }
        }
    }
}
