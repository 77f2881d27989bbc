/*
 * Buffers incoming video packets for a native player and passes resolution changes on to
 * registered listeners. addVideoPacket appends a timestamped packet to a queue that every instance
 * shares, and drops the oldest once the queue holds more than maxPackets. getVideoPacket removes
 * from the front, so the queue is first in, first out. open/close, startPlayer/stopPlayer and
 * createView wrap native calls, and the player methods empty the queue around starting and
 * stopping. Listener lists are replaced by a copy on each change, so fireAdjustResolution can walk
 * the current list without holding the lock.
 */
package com.ixberel.jni.media;

import java.util.Hashtable;
import java.util.Vector;

public class NVideo {

    /**
     * Static, so every NVideo instance reads and writes this one queue; all access here
     * synchronizes on this Vector.
     */
    private static Vector packets = new Vector();

    private int maxPackets = 300;

    private transient Vector listeners;
    private int viewId = 0;
    
    public void setAVSync(Hashtable talkingUsersHashtable) {
    }

    public NVideo() {
    }

    public int createView() {
    	viewId = nCreateView();
        return viewId;
    }

    public native int nCreateView();

    public void setSenderID(int id) {
    }

    public void open() {
        nopen();
    }

    public void close() {
        nclose();
        removeAllVideoPackets();
    }

    public void removeAllVideoPackets() {
        synchronized(NVideo.packets) {
            NVideo.packets.removeAllElements();
        }
    }

    public void addVideoPacket(byte[] packet)  {
        synchronized(NVideo.packets) {
            NVideo.packets.addElement(new TimedPacket(packet,System.currentTimeMillis()));

            // Example: with maxPackets at 300, the 301st packet raises the size to 301, the oldest
            // is removed, and 300 remain.
            if(NVideo.packets.size() > maxPackets) NVideo.packets.removeElementAt(0);
            // Wakes any thread waiting on the queue's monitor after each add.
            NVideo.packets.notifyAll();
        }
    }

    public void adjustResolution(int width,int height) {
        fireAdjustResolution(new NVideoEvent(this,width,height));
    }

    public byte[] getVideoPacket() {
        synchronized(NVideo.packets) {
            // Returns null at once when the queue is empty rather than waiting for a packet.
            if(NVideo.packets.size() > 0) {
				byte[] data = ((TimedPacket)NVideo.packets.elementAt(0)).data;
				NVideo.packets.removeElementAt(0);
				return data;
            }else return null;
        }
    }

    public void startPlayer() {
        // Clearing before the native start means the player begins from an empty queue, not from
        // packets left over from a previous run.
        removeAllVideoPackets();
        nstartPlayer();
    }

    public void stopPlayer() {
        nstopPlayer();
        removeAllVideoPackets();
    }

    public boolean codecInstalled() {
        return ncodecInstalled();
    }

    public static native void nBmp2Jpg(String sourcePath, String targetPath);
    public static native void nSnapShot(int x, int y, int width, int height, String file);
    public static native void nSnapShotDesktop(String file);
    public static native void nSnapShotArea(String file);
    public native int ngetResWidth();
    public native int ngetResHeight();
    public native void nstartPlayer();
    public native void nstopPlayer();
    public native boolean ncodecInstalled();
    public native void nopen();
    public native void nclose();
    public native void nsetFrameRate(float fps);
    public native void nsetDataRate(int rate);
    public native void nsetResolution(int type);
    public native void nsetID(short id);
    public native void nSetPlacement(int x, int y, int width, int height, int videoWidth, int videoHeight);

    public synchronized void removeNVideoListener(NVideoListener l) {
        if (listeners != null && listeners.contains(l)) {
            // A new Vector replaces the old one, so a fire loop that already holds the old
            // reference is not changed under it.
            Vector v = (Vector)listeners.clone();
            v.removeElement(l);
            listeners = v;
        }
    }

    public synchronized void addNVideoListener(NVideoListener l) {
        Vector v = (listeners == null) ? new Vector(2) : (Vector)listeners.clone();
        if (!v.contains(l)) {
            v.addElement(l);
            listeners = v;
        }
    }

    protected void fireAdjustResolution(NVideoEvent sse) {
        if (listeners != null) {
            // Takes the reference once without locking; add and remove swap in fresh copies, so
            // this snapshot does not change during the loop.
            Vector targets = listeners;
            int size = targets.size();
            for (int i = 0; i < size; i++) {
                NVideoListener l = (NVideoListener)targets.elementAt(i);
                l.adjustResolution(sse);
            }
        }
    }
}
