/*
 * Wraps a native video capture engine whose capture is started with a stream id and a media URL;
 * open, close, start and stop call native methods directly. Packets given to sendVideoPacket are
 * wrapped in VideoCaptureEvents and pushed to a copy-on-write list of IVideoCaptureListeners.
 */
package com.ixberel.jni.media;

import com.ixberel.uc.api.platform.listener.IVideoCaptureListener;
import com.ixberel.uc.api.platform.type.VideoCaptureEvent;

import java.util.Vector;

public class NVideoMMWebView {

    public native void nopen();

    public native void nclose();

    public native void nsetFrameRate(float frameRate);

    public native void nsetDataRate(int bitRate);

    public native void nsetResolution(int resolution);

    public native void nstartCapture(String stream_id, String media_url);

    public native void nstopCapture();

    public void open() {
        nopen();
    }

    public void close() {
        nclose();
    }

    public void sendVideoPacket(byte buffer[]) {
        fireVideoCaptured(new VideoCaptureEvent(this, buffer));
    }

    /**
     * Both strings go to the native side unchanged; no null or format checks happen here.
     */
    public void startCapture(String stream_id, String media_url) {
        nstartCapture(stream_id, media_url);
    }

    public void stopCapture() {
        nstopCapture();
    }
    private transient Vector NVideoSenderListeners;

    /**
     * Removing an absent listener, or removing before any add, changes nothing; otherwise a clone
     * without it replaces the list, so a dispatch already running keeps its old snapshot.
     */
    public synchronized void removeNVideoSenderListener(IVideoCaptureListener l) {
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
