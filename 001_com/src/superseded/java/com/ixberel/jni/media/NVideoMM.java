/*
 * Keeps a separate first-in, first-out queue of timestamped video packets for each sender ID and
 * tells native code when senders appear and disappear. addVideoPacket registers an unknown sender
 * natively before storing its packet, and a null packet removes the sender. getVideoPacket(uid)
 * pops that sender's oldest packet. The nested VideoPacketStore maps each Integer ID to a Vector
 * of TimedPacket and fires newVideoArrived when a sender's queue is first created. open/close and
 * startPlay/stopPlay wrap native calls and clear every queue around them.
 */
package com.ixberel.jni.media;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class NVideoMM {
    /**
     * Package-visible limit on each sender's queue, read by VideoPacketStore.addPacket.
     */
    int maxPackets = 300;
    private NVideoMM.VideoPacketStore packetStore = new NVideoMM.VideoPacketStore(this);
    private transient Vector listeners;
    private int viewId = 0;

    public void setAVSync(Hashtable talkingUsersHashtable) {
    }

    public NVideoMM() {
    }

    public int createView() {
        viewId = nCreateView();
        return viewId;
    }

    public native int nCreateView();

    public void removeAllVideoPackets() {
        packetStore.removeAllVideoPackets();
    }

    public void open() {
        nopen();
    }

    public void close() {
        nclose();
        packetStore.removeAllVideoPackets();
    }

    public void startPlay() {
        packetStore.removeAllVideoPackets();
        nstartPlay();
    }

    public void stopPlay() {
        nstopPlay();
        packetStore.removeAllVideoPackets();
    }

    public byte[] getVideoPacket(int uid) {
        return packetStore.getPacket(uid);
    }

    public native void nopen();
    public native void nclose();
    public native void nstartPlay();
    public native void nstopPlay();
    public native void naddVideo(int uid);
    public native void nremoveVideo(int uid);
    public native void nSetPlacement(int x, int y, int width, int height, int videoWidth, int videoHeight);
    public native void nsetVideoLayout(int size);

    // a null packet removes the sender's video
    public void addVideoPacket(int senderID, byte[] packet) {
        if(packet == null) {
            removeVideo(senderID);
            return;
        }
        // naddVideo runs only for a sender that has no queue yet; the store's addPacket then
        // creates the queue and fires newVideoArrived.
        if(!packetStore.videoExisted(senderID)) {
            naddVideo(senderID);
        }
        packetStore.addPacket(senderID, packet);
    }

    public void removeVideo(int senderID) {
        // Native removal comes first, then the queue is dropped, so the next packet from this
        // sender registers it natively again.
        nremoveVideo(senderID);
        packetStore.removeVideo(senderID);
    }

    public void verifyUsers(Hashtable curUsers) {
        // Holds the store's lock for the whole walk, and the store's methods use the same lock, so
        // no packet can be added or taken in the meantime.
        synchronized(packetStore) {
            Hashtable users = packetStore.getActiveUsers();
            Integer uid;
            for(Enumeration e = users.keys(); e.hasMoreElements();) {
                uid = (Integer)e.nextElement();
                // ID 0 is never removed here; for example, with stored IDs {0, 5, 9} and curUsers
                // holding only 5, just 9 is removed.
                if(uid.intValue() != 0 && !curUsers.containsKey(uid)) {
                    removeVideo(uid.intValue());
                }
            }
        }
    }

    public synchronized void removeNVideoMMListener(NVideoMMListener l) {
        if (listeners != null && listeners.contains(l)) {
            Vector v = (Vector)listeners.clone();
            v.removeElement(l);
            listeners = v;
        }
    }

    public synchronized void addNVideoMMListener(NVideoMMListener l) {
        Vector v = (listeners == null) ? new Vector(2) : (Vector)listeners.clone();
        if (!v.contains(l)) {
            v.addElement(l);
            listeners = v;
        }
    }

    protected void fireNewVideoArrived(NVideoMMEvent sse) {
        if (listeners != null) {
            Vector targets = listeners;
            int size = targets.size();
            for (int i = 0; i < size; i++) {
                NVideoMMListener l = (NVideoMMListener)targets.elementAt(i);
                l.newVideoArrived(sse);
            }
        }
    }

    public static class VideoPacketStore {
        private Hashtable packetsByUser;
        private NVideoMM owner;

        public VideoPacketStore(NVideoMM owner) {
            this.owner = owner;
            packetsByUser = new Hashtable();
        }

        /**
         * Returns the live Hashtable itself, not a copy; verifyUsers walks it while holding the
         * store's lock.
         */
        public Hashtable getActiveUsers() {
            return packetsByUser;
        }

        public synchronized boolean videoExisted(int uid) {
            Integer userId = new Integer(uid);
            Vector packets;
            packets = (Vector)packetsByUser.get(userId);
            if(packets != null) return true;
            else return false;
        }

        public synchronized void removeVideo(int uid) {
            Integer userId = new Integer(uid);
            packetsByUser.remove(userId);
        }

        public synchronized void addPacket(int uid, byte[] packet) {
            Integer userId = new Integer(uid);
            Vector packets;
            packets = (Vector)packetsByUser.get(userId);
            if(packets == null) {
                packets = new Vector();
                packetsByUser.put(userId, packets);
                // Fires only when a sender has no queue, with the store as the event source, while
                // the store's lock is still held.
                owner.fireNewVideoArrived(new NVideoMMEvent(this));
            }

            packets.addElement(new TimedPacket(packet,System.currentTimeMillis()));
            // Drops the oldest packet once the queue exceeds owner.maxPackets; with a limit of
            // 300, the 301st packet evicts the first.
            if(packets.size() > owner.maxPackets) packets.removeElementAt(0);
        }

        public synchronized byte[] getPacket(int uid) {
            TimedPacket ePacket;
            Integer userId = new Integer(uid);
            Vector packets = (Vector)packetsByUser.get(userId);
            // Returns null for an unknown sender or an empty queue. An emptied queue stays in the
            // table, so videoExisted still reports true for that sender.
            if(packets == null || packets.size() == 0) return null;
            ePacket = (TimedPacket)packets.elementAt(0);
            byte[] data = ePacket.data;
            packets.removeElementAt(0);
            return data;
        }

        /**
         * Clears every sender at once, so each sender's next packet goes through naddVideo again.
         */
        public synchronized void removeAllVideoPackets() {
            packetsByUser.clear();
        }
    }
}
