/*
 * Drives native video capture from a device, a file or a TV source and passes each captured packet
 * to NVideoSenderListeners. Packets arrive through sendVideoPacket, which wraps them in an
 * NVideoSenderEvent and calls each listener in registration order. setCaptureProperties runs the
 * native properties call on a new CapturePropertiesThread and returns immediately. Listener
 * registration copies the Vector on each change, so a delivery loop already under way sees a
 * stable list.
 */
package com.ixberel.jni.media;

import java.util.Vector;

public class NVideoXSender {

    private transient Vector listeners;

    public NVideoXSender() {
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

    public void startCaptureFromFile(String fileName) {
        nstartCaptureFromFile(fileName);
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

    public native void nsetNAudioThread(int pt);

    public native void nsetFrameRate(float fps);

    public native void nsetDataRate(int rate);

    public native void nsetResolution(int type);

    public native void nsetCaptureProperties();

    public native String nopenMediaFile(int type);

    public native void nstartCaptureFromFile(String fileName);

    public native void nstartCaptureTV();

    public native void nsetTVChannel(int channel);

    /**
     * Each call starts its own thread, and nothing here waits for that thread to finish.
     */
    public void setCaptureProperties() {
        Thread thread = new CapturePropertiesThread(this);
        thread.start();
    }

    public synchronized void removeNVideoSenderListener(NVideoSenderListener l) {
        if (listeners != null && listeners.contains(l)) {
            Vector v = (Vector)listeners.clone();
            v.removeElement(l);
            listeners = v;
        }
    }

    /**
     * The Vector is only replaced when the listener is new, so adding the same listener twice
     * changes nothing.
     */
    public synchronized void addNVideoSenderListener(NVideoSenderListener l) {
        Vector v = (listeners == null) ? new Vector(2) : (Vector)listeners.clone();
        if (!v.contains(l)) {
            v.addElement(l);
            listeners = v;
        }
    }

    /**
     * Delivery runs on the thread that called sendVideoPacket; a listener that throws ends the
     * loop, and the exception reaches that caller.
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
