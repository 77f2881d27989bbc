/*
 * Wraps a native video capture engine: open, close, start and stop go straight to native methods,
 * and each packet passed to sendVideoPacket becomes a VideoCaptureEvent delivered to every
 * registered IVideoCaptureListener. The listener list is copy-on-write: add and remove run
 * synchronized and swap in a modified clone, so fireVideoCaptured can walk its snapshot without a
 * lock.
 */
package com.ixberel.jni.media;

import com.ixberel.uc.api.platform.listener.IVideoCaptureListener;
import com.ixberel.uc.api.platform.type.VideoCaptureEvent;

import java.util.Vector;

public class NVideoMMSender {

    public native void nopen();
    public native void nclose();

    public native void nsetFrameRate(float frameRate);
    public native void nsetDataRate(int bitRate);
    public native void nsetResolution(int resolution);

    public native void nstartCapture();
    public native void nstopCapture();

    public void open()
    {
        nopen();
    }

    public void close()
    {
        nclose();
    }
    /**
     * Delivery is synchronous on the caller's thread, so a slow listener delays the return of this
     * call.
     */
    public void sendVideoPacket(byte buffer[])
    {
        fireVideoCaptured(new VideoCaptureEvent(this, buffer));
    }
    public void startCapture() {
        nstartCapture();
    }

    public void stopCapture() {
        nstopCapture();
    }
    /**
     * Null until the first listener is added; after that it is replaced by a modified clone on
     * each change, never edited in place.
     */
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
