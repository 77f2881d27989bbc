/*
 * Wraps a native video capture engine that can capture from a device or from a named file,
 * alongside TV-related and thread-priority native entry points. Java wrappers forward open, close
 * and capture calls to native code, and packets handed to sendVideoPacket fan out as
 * VideoCaptureEvents to registered IVideoCaptureListeners. The listener list is replaced by a
 * modified clone on each add or remove, so dispatch reads a stable snapshot.
 */
package com.ixberel.jni.media;

import com.ixberel.uc.api.platform.listener.IVideoCaptureListener;
import com.ixberel.uc.api.platform.type.VideoCaptureEvent;

import java.util.Vector;

public class NVideoXSender {

    public native void nopen();
    public native void nclose();

    public native void nsetNAudioThread(int hiPriority);

    public native void nsetFrameRate(float frameRate);
    public native void nsetDataRate(int bitRate);
    public native void nsetResolution(int resolution);

    public native void nsetCaptureProperties();

    public native String nopenMediaFile(int filter);
    public native void nstartCaptureFromFile(String filename);
    public native void nstartCaptureTV();
    public native void nstartCapture();
    public native void nstopCapture();

    public native void nsetTVChannel(int channel);

    /**
     * Runs the native call on a newly started thread so the caller returns at once; each call
     * starts another thread, and nothing waits for it or reports when it ends.
     */
    public void setCaptureProperties() {
        (new Thread() {

            public void run() {
                nsetCaptureProperties();
            }
        }).start();
    }

    public void open() {
        nopen();
    }

    public void close() {
        nclose();
    }

    public void sendVideoPacket(byte buffer[]) {
        fireVideoCaptured(new VideoCaptureEvent(this, buffer));
    }

    public void startCaptureFromFile(String filename) {
        nstartCaptureFromFile(filename);
    }

    public void startCapture() {
        nstartCapture();
    }

    public void stopCapture() {
        nstopCapture();
    }
    private transient Vector NVideoSenderListeners;

    public synchronized void removeVideoCaptureListener(IVideoCaptureListener l) {
        if (NVideoSenderListeners != null && NVideoSenderListeners.contains(l)) {
            Vector v = (Vector) NVideoSenderListeners.clone();
            v.removeElement(l);
            NVideoSenderListeners = v;
        }
    }

    public synchronized void addVideoCaptureListener(IVideoCaptureListener l) {
        Vector v = NVideoSenderListeners == null ? new Vector(2)
                : (Vector) NVideoSenderListeners.clone();
        if (!v.contains(l)) {
            v.addElement(l);
            NVideoSenderListeners = v;
        }
    }

    /**
     * Reads the field once, so a listener added or removed during dispatch affects only later
     * events.
     */
    protected void fireVideoCaptured(VideoCaptureEvent e) {
        if (NVideoSenderListeners != null) {
            Vector listeners = NVideoSenderListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((IVideoCaptureListener) listeners.elementAt(i)).videoCaptured(e);
            }
        }
    }
}
