/*
 * Wraps native video capture and passes each captured packet on to sender listeners.
 * sendVideoPacket wraps the bytes in an NVideoSenderEvent with this object as the source and hands
 * it to each registered listener in order. Listener changes build a new Vector and swap it in, so
 * a firing loop keeps the list it started with.
 */
package com.ixberel.jni.media;

import java.util.Vector;

public class NVideoMMSender {

    private transient Vector listeners;

    public NVideoMMSender() {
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

    public void startCapture() {
        nstartCapture();
    }

    public void stopCapture() {
        nstopCapture();
    }

    public native void nstartCapture();

    public native void nstopCapture();

    public native void nopen();

    public native void nclose();

    public native void nsetFrameRate(float fps);

    public native void nsetDataRate(int rate);

    public native void nsetResolution(int type);

    public synchronized void removeNVideoSenderListener(NVideoSenderListener l) {
        if (listeners != null && listeners.contains(l)) {
            Vector v = (Vector)listeners.clone();
            v.removeElement(l);
            listeners = v;
        }
    }

    /**
     * Adding a listener that is already present leaves the list unchanged, so the list never holds
     * duplicates.
     */
    public synchronized void addNVideoSenderListener(NVideoSenderListener l) {
        Vector v = (listeners == null) ? new Vector(2) : (Vector)listeners.clone();
        if (!v.contains(l)) {
            v.addElement(l);
            listeners = v;
        }
    }

    /**
     * Runs on the caller's thread; a listener that throws stops delivery to the listeners after
     * it, and the exception reaches the caller.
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
