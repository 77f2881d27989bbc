/*
 * Keeps one timestamped packet queue per video source and tells the native multi-view player when
 * sources come and go. addVideoPacket registers a source with naddVideo before queuing its first
 * packet, and a null packet removes the source. getVideoPacket pops the oldest packet for an id.
 * The first packet from a source also fires newVideoArrived to listeners. Start, stop and close
 * each clear every queue, so play begins from fresh packets.
 */
package com.ixberel.jni.media;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class NVideoMM {
    /**
     * 300 packets per source; nothing here changes bufSize.
     */
    int MAX_BUFSIZE = 300;
    int bufSize = 300;
    VideoPacketStore store = new VideoPacketStore();
    Hashtable avSync=null;
    private int viewId = 0;
    
    public void setAVSync(Hashtable avSync){
        this.avSync=avSync;    
    }
    /**
     * Keeps the id returned by the native side in viewId and returns it.
     */
    public int createView() {
        viewId = nCreateView();
        return viewId;
    }
    public native int nCreateView();
    public void removeAllVideoPackets() {
        store.removeAllVideoPackets();
    }
    public void open() {
        nopen();
    }

    public void close() {
        nclose();
        store.removeAllVideoPackets();
    }
    
    /**
     * Clears before starting; stopPlay clears after stopping instead.
     */
    public void startPlay() {
        store.removeAllVideoPackets();
        nstartPlay();
    }

    public void stopPlay() {
        nstopPlay();
        store.removeAllVideoPackets();
    }

    public byte[] getVideoPacket(int id) {
        return store.getPacket(id);
    }
    public native void nopen();
    public native void nclose();
    public native void nstartPlay();
    public native void nstopPlay();	
    public native void naddVideo(int videoID);
    public native void nremoveVideo(int videoID);	
    public native void nSetPlacement(int x, int y, int w, int h, int layoutIndex, int mainIndex);
    public native void nsetVideoLayout(int layout);
    public native void nfloatWindow(boolean floating);
    
    /**
     * A null packet means the source is gone. Otherwise a new source is registered natively before
     * its first packet is queued.
     */
    public void addVideoPacket(int src, byte[] bs) {
    	if (bs==null) {
    		removeVideo(src);
    		return;
    	}
        if (!store.videoExisted(src)) 
        {
            naddVideo(src);
        }
        store.addPacket(src,bs);
    }
	public void removeVideo(int src){
		nremoveVideo(src);
		store.removeVideo(src);
	}
	public void removeAllVideos(){
		nremoveVideo(-1);
		store.removeAllVideoPackets();
	}
	/**
	 * Removes every source missing from ids, but id 0 always stays: active {0,5,7} with ids {5}
	 * removes only 7. removeVideo re-enters the store monitor already held here, which Java
	 * allows.
	 */
	public void verifyUsers(Hashtable ids){
        synchronized(store){
            Hashtable ht=store.getActiveUsers();
            Enumeration e=ht.keys();
            while(e.hasMoreElements()){
				Integer key=(Integer)e.nextElement();
				if (key.intValue()!=0 && !ids.containsKey(key)) removeVideo(key.intValue());
            }
        }
	}
    
    public class VideoPacketStore {
        Hashtable ht=new Hashtable();
        
        public Hashtable getActiveUsers(){
            return ht;    
        }
        
        /**
         * True once a queue exists, even an empty one.
         */
        public synchronized boolean videoExisted(int src) {
            Integer key=new Integer(src);
            Vector v=(Vector)ht.get(key);
            return (v!=null);
        }
        public synchronized void removeVideo(int src){
        	Integer key = new Integer(src);
        	ht.remove(key);
        }
        /**
         * Runs with the store lock held, so listeners of the new-source event run under it too.
         * Past 300 packets the oldest is dropped, e.g. the 301st evicts the first.
         */
        public synchronized void addPacket(int src, byte[] bs) {
            Integer key=new Integer(src);
            Vector v=(Vector)ht.get(key);
            if (v==null){
                v=new Vector();
                ht.put(key,v);
                fireNewVideoArrived(new NVideoMMEvent(this));
            }
            v.addElement(new TimedPacket(bs,System.currentTimeMillis()));
            if (v.size()>bufSize) v.removeElementAt(0);
        }
        /**
         * Pops the oldest packet, or returns null when the source has no queue or an empty one.
         */
        public synchronized byte[] getPacket(int src) {
            Integer key=new Integer(src);
            Vector v=(Vector)ht.get(key);
            if (v==null || v.size()==0) return null;
            TimedPacket tp=(TimedPacket)v.elementAt(0);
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
            byte[] bs=tp.data;
            v.removeElementAt(0);
            return bs;
        }
		public synchronized void removeAllVideoPackets() {
		    ht.clear();
		}
    }

	
	/**
	 * Copy-on-write listener list: each change swaps in a modified clone, so fireNewVideoArrived
	 * loops over a stable snapshot.
	 */
	private transient Vector NVideoMMListeners;
	//	 register for NVideoMMEvent
	public synchronized void removeNVideoMMListener(NVideoMMListener l) {
		if (NVideoMMListeners != null && NVideoMMListeners.contains(l)) {
			Vector v = (Vector) NVideoMMListeners.clone();
			v.removeElement(l);
			NVideoMMListeners = v;
		}
	}
	public synchronized void addNVideoMMListener(NVideoMMListener l) {
		Vector v = NVideoMMListeners == null ? new Vector(2) : (Vector) NVideoMMListeners.clone();
		if (!v.contains(l)) {
			v.addElement(l);
			NVideoMMListeners = v;
		}
	}
	protected void fireNewVideoArrived(NVideoMMEvent e) {
		if (NVideoMMListeners != null) {
			Vector listeners = NVideoMMListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				((NVideoMMListener) listeners.elementAt(i)).newVideoArrived(e);
			}
		}
	}
}
