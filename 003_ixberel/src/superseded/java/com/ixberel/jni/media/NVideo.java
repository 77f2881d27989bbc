/*
 * Buffers packets from one video stream in a single vector, capped at 300 and drained oldest
 * first, with the vector's own monitor guarding it. addVideoPacket wakes any thread waiting on
 * that monitor after each insert. startPlayer and stopPlayer clear the queue around the native
 * start and stop. adjustResolution passes a width and height to listeners as an NVideoEvent.
 */
package com.ixberel.jni.media;

import java.util.Hashtable;
import java.util.Vector;

public class NVideo{
    Vector vPacket = new Vector();
    int MAX_BUFSIZE = 300;
    int bufSize = 300;
    Hashtable avSync=null;
    Integer senderID=new Integer(0);
    
    public void setAVSync(Hashtable avSync){
        this.avSync=avSync;    
    }
    public void setSenderID(int id){
        senderID=new Integer(id);
    }
    public void open() {
        nopen();
    }

    public void close() {
        nclose();
        removeAllVideoPackets();
    }
    public void removeAllVideoPackets() {
        synchronized(vPacket){
            vPacket.removeAllElements();
        }
    }
    /**
     * Trims the oldest packet beyond bufSize, e.g. the 301st insert drops the first, then notifies
     * waiters.
     */
    public void addVideoPacket(byte[] bs) {
        synchronized(vPacket){
            vPacket.addElement(new TimedPacket(bs,System.currentTimeMillis()));
            if (vPacket.size()>bufSize) vPacket.removeElementAt(0);
            vPacket.notifyAll();
        }
    }
    /**
     * Only notifies listeners; the native resolution is not changed here.
     */
    public void adjustResolution(int w, int h){
        fireAdjustResolution(new NVideoEvent(this,w,h));
    }
    /**
     * Does not wait for data: returns null at once when the queue is empty.
     */
    public byte[] getVideoPacket() {
        synchronized(vPacket){
            if (vPacket.size()>0){
                TimedPacket tp = (TimedPacket)vPacket.elementAt(0);
                Long tl=null;
                if (tl!=null){
                    long delta=NAudio.nGetBufferLength();
                    long audioTime=tl.longValue()-delta;
                    if (delta!=0){
                        if (tp.timestamp>audioTime){
                            return null;
                        }
                    }
                }
                byte[] p = tp.data;
                vPacket.removeElementAt(0);
                return p;
            }
            else return null;
        }
    }
    /**
     * Clears first, so the player starts with an empty queue.
     */
    public void startPlayer() {
        removeAllVideoPackets();
        nstartPlayer();
    }

    /**
     * Stops first, then clears, so packets that arrived before the player stopped are discarded.
     */
    public void stopPlayer() {
        nstopPlayer();
        removeAllVideoPackets();
    }

    public native static void nBmp2Jpg(String src, String dest);
    public native static void nSnapShot(int x, int y, int width, int height, String path);
    public native static void nSnapShotDesktop(String path);
    public native static void nSnapShotArea(String path);
    public native int ngetResWidth();
    public native int ngetResHeight();
    public native void nstartPlayer();
    public native void nstopPlayer();
    public native boolean ncodecInstalled();
    public native void nopen();
    public native void nclose();
    public native void nsetFrameRate(float frameRate);
    public native void nsetDataRate(int dataRate);
    
    public native void nsetResolution(int resolution);
    public native void nsetID(short id);
    public native void nSetPlacement(int x, int y, int w, int h, int layoutIndex, int mainIndex);

    public boolean codecInstalled() {
        return ncodecInstalled();
    }
	
	/**
	 * Copy-on-write: each change swaps in a changed clone, so fireAdjustResolution iterates a
	 * snapshot without locking.
	 */
	private transient Vector NVideoListeners;
	//	 register for NVideoEvent
	public synchronized void removeNVideoListener(NVideoListener l) {
		if (NVideoListeners != null && NVideoListeners.contains(l)) {
			Vector v = (Vector) NVideoListeners.clone();
			v.removeElement(l);
			NVideoListeners = v;
		}
	}
	/**
	 * A listener already registered is not added twice.
	 */
	public synchronized void addNVideoListener(NVideoListener l) {
		Vector v = NVideoListeners == null ? new Vector(2) : (Vector) NVideoListeners.clone();
		if (!v.contains(l)) {
			v.addElement(l);
			NVideoListeners = v;
		}
	}
	/**
	 * Delivers synchronously on the caller's thread, in registration order.
	 */
	protected void fireAdjustResolution(NVideoEvent e) {
		if (NVideoListeners != null) {
			Vector listeners = NVideoListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				((NVideoListener) listeners.elementAt(i)).adjustResolution(e);
			}
		}
	}
	
}
