/*
 * Buffers incoming audio per sender and mixes one packet from each sender into a 16-bit
 * little-endian PCM block. It also passes captured packets on to listeners, and an NAudioIF, once
 * set, takes over both paths. AudioPacketStore maps source ids to AudioQueues and gives each queue
 * one of 20 slot indices, which nrtp2pcm receives. stopPlayback only marks a stop as pending, and
 * getAudioPacket completes it once no queue has a packet.
 */
package com.ixberel.jni.media;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class NAudio {
	AudioPacketStore store = new AudioPacketStore();
	private transient Vector NAudioListeners;
	/**
	 * bufSize is the per-source queue limit, set by setBufferLevel as a fraction of MAX_BUFSIZE;
	 * the default of 15 equals level 0.15.
	 */
	int MAX_BUFSIZE = 100;
	int bufSize = 15;
	/**
	 * State 3 means stop pending: playback ends once the queues are drained.
	 */
	int playState = 0; // 0 playNone; 2 startPlay; 3 stopPlay
	/**
	 * 99999 matches neither mode, so the first addAudioPacket always calls setCompressMode.
	 */
	public int codec = 99999;
	/**
	 * getRTPPackets writes each played packet's arrival time here, keyed by source, so it must be
	 * set before playback pulls packets.
	 */
	Hashtable avSync = null;

	public void setAVSync(Hashtable avSync) {
		this.avSync = avSync;
	}

	private NAudioIF _nAudioIF = null;

	/**
	 * Once set, the native packet callbacks go to the NAudioIF instead of this class's buffers.
	 */
	public void setNAudioIF(NAudioIF avIF) { _nAudioIF = avIF; }

	public void openAudio() {
		nopenAudio();
	}

	public void closeAudio() {
		ncloseAudio();
		removeAllAudioPackets();
	}

	/**
	 * Does nothing while already playing. If a stop is still pending, it is finished and the
	 * queues are cleared first, so stale audio is not replayed.
	 */
	public void startPlayback() {
		if (playState == 2)
			return;
		if (playState == 3) {
			nstopPlayback();
			removeAllAudioPackets();
		}
		nstartPlayback();
		playState = 2;
	}

	public void stopPlayback() {
		// The actual stop happens in getAudioPacket when no queue has a packet; notifyAll wakes any
		// waiter on store.
		playState = 3; // when current playback queue is empty, stop playing
		synchronized (store) {
			store.notifyAll();
		}

	}

	public void setCompressMode(int mode) {
		codec = mode;
		nsetCompressMode(mode);
	}

	public void startRecord() {
		nstartRecord();
	}

	public void stopRecord() {
		nstopRecord();
	}

	public int getInputDeviceNumber() {
		return ngetInputDeviceNumber();
	}

	public String getInputDeviceInfo(int id) {
		return ngetInputDeviceInfo(id);
	}

	public void setInputDevice(int id) {
		nsetInputDevice(id);
	}

	public void debugNative(int cp)
	{
		System.out.println("native checkpoint ------ " + cp);
	}

	//Native methods
	public native void nsetCompressMode(int mode);

	public native void nopenAudio();

	public native void ncloseAudio();

	public native void nstartPlayback();

	public native void nstopPlayback();

	public native void nstartRecord();

	public native void nstopRecord();

	public native float ngetVolume();

	public native int ngetNAudioThread();

	public native void nsetVolume(float volume);

	public native int ngetInputDeviceNumber();

	public native String ngetInputDeviceInfo(int id);

	public native void nsetInputDevice(int id);

	public native byte[] nrtp2pcm(byte[] data, int hid);

	public native byte[] npcm2rtp(byte[] data, int hid);

	public native void nselectMic();

	public static native long nGetBufferLength();

	public void nativeInit() {
		Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
	}

	long lastSendTime = 0, newSendTime = 0;

	public void sendAudioPacket(byte[] bs) {
		// Without an NAudioIF, the bytes go to every listener synchronously on the calling thread.
		if (_nAudioIF != null) { _nAudioIF.sendAudioPacket(bs); return; }
		newSendTime = System.currentTimeMillis();
		lastSendTime = newSendTime;
		fireSendAudioPacket(new NAudioEvent(this, bs, null));
		bs = null;
	}

	public class RTPPacket {
		public int gsmhid = 0;
		public byte[] data;
	}

	public void removeAllAudioPackets() {
		synchronized (store) {
			store.removeAllQueues();
		}
	}

	/**
	 * The codec follows packet size: 134 bytes selects mode 2 and any other size mode 0, switching
	 * only on a change. Packets of 134, 134 and 160 bytes from a fresh instance make two
	 * setCompressMode calls.
	 */
	public void addAudioPacket(int src, byte[] bs) {
		if (bs.length == 134) {
			if (codec != 2) {
				codec = 2;
				setCompressMode(2);
			}
		} else {
			if (codec != 0) {
				codec = 0;
				setCompressMode(0);
			}
		}

		synchronized (store) {
			store.addPacket(src, bs);
			store.notifyAll();
		}
	}

	/**
	 * Clamped to at least 1: level 0.15 gives 15, and level 0.004 gives 0, which becomes 1.
	 */
	public void setBufferLevel(float level) {
		bufSize = (int) (MAX_BUFSIZE * level);
		if (bufSize < 1)
			bufSize = 1;
	}

	/**
	 * The round trip is lossy: setBufferLevel(0.155) stores 15, so this returns 0.15.
	 */
	public float getBufferLevel() {
		return (bufSize * 1.0f / MAX_BUFSIZE);
	}

	public class AudioPacketStore {
		Hashtable ht = new Hashtable();
		/**
		 * gsmOwner[i] is the source using slot i, or -1 when the slot is free; once all 20 slots
		 * are taken, a new queue keeps gsmhid 0.
		 */
		int[] gsmOwner = new int[20];

		public AudioPacketStore() {
			for (int i = 0; i < gsmOwner.length; i++) {
				gsmOwner[i] = -1;
			}
		}

		public AudioQueue getAudioQueue(int src) {
			Integer key = new Integer(src);
			AudioQueue aq = (AudioQueue) ht.get(key);
			return aq;
		}

		/**
		 * A source's first packet creates its queue and claims the lowest free slot. The queue
		 * keeps up to bufSize packets until playback takes one, then bufSize/2+1, e.g. 15 and then
		 * 8.
		 */
		public synchronized void addPacket(int src, byte[] bs) {
			Integer key = new Integer(src);
			AudioQueue aq = (AudioQueue) ht.get(key);
			if (aq == null) {
				aq = new AudioQueue();
				ht.put(key, aq);
				for (int i = 0; i < gsmOwner.length; i++) {
					if (gsmOwner[i] == -1) {
						gsmOwner[i] = src;
						aq.gsmhid = i;
						break;
					}
				}
			}

			aq.vQueue.addElement(new TimedPacket(bs, System.currentTimeMillis()));
			aq.emptyTime = 0;
			if (aq.init) {
				if (aq.vQueue.size() > bufSize / 2 + 1)
					aq.vQueue.removeElementAt(0);
			} else {
				if (aq.vQueue.size() > bufSize)
					aq.vQueue.removeElementAt(0);
			}
		}

		/**
		 * Takes at most one packet per source per call. Returns null when there are no sources,
		 * and an empty vector when every queue is waiting or empty.
		 */
		public synchronized Vector getRTPPackets() {
			if (ht.size() == 0)
				return null;
			Vector vr = new Vector();
			Enumeration e = ht.keys();
			while (e.hasMoreElements()) {
				Object key = e.nextElement();
				AudioQueue aq = (AudioQueue) ht.get(key);
				if (aq.init) {
					if (aq.vQueue.size() == 0)
						continue;
					else
						aq.init = false;
				}
				// A queue still empty more than 30 s after it was first seen empty loses its slot
				// and is removed.
				if (aq.vQueue.size() == 0) {
					long cur = System.currentTimeMillis();
					if (aq.emptyTime == 0)
						aq.emptyTime = cur;
					else
						if (cur - aq.emptyTime > 30 * 1000) {
							gsmOwner[aq.gsmhid] = -1;
							ht.remove(key);
						}
					continue;
				}
				RTPPacket p = new RTPPacket();
				p.gsmhid = aq.gsmhid;
				TimedPacket tp = (TimedPacket) aq.vQueue.elementAt(0);
				p.data = tp.data;

				aq.vQueue.removeElementAt(0);
				avSync.put(key, new Long(tp.timestamp));
				vr.addElement(p);
			}
			return vr;
		}

		/**
		 * Frees each slot before clearing the map, so new sources can claim the slots again.
		 */
		public synchronized void removeAllQueues() {
			Enumeration e = ht.keys();

			while (e.hasMoreElements()) {
				Object key = e.nextElement();
				AudioQueue aq = (AudioQueue) ht.get(key);
				gsmOwner[aq.gsmhid] = -1;
			}
			ht.clear();
		}
	} // end of AudioPacketStore

	public class AudioQueue {
		public int gsmhid = 0;
		public long emptyTime = 0;
		public boolean init = true;
		public Vector vQueue = new Vector();
	} // end of AudioQueue

	/**
	 * A pending stop completes once no queue has a packet left to play.
	 */
	public byte[] getAudioPacket() {
		// The store lock is released before the native decode in mergePackets.
		if (_nAudioIF != null) return _nAudioIF.getAudioPacket();
		Vector v = null;
		synchronized (store) {
			v = store.getRTPPackets();
			if (v == null || v.size() == 0) {
				if (playState == 3) {
					nstopPlayback();
					playState = 0;
				}
				return null;
			}
		}
		byte[] ba = mergePackets(v);
		return ba;
	}

	public synchronized void removeNAudioListener(NAudioListener l) {
		if (NAudioListeners != null && NAudioListeners.contains(l)) {
			Vector v = (Vector) NAudioListeners.clone();
			v.removeElement(l);
			NAudioListeners = v;
		}
	}

	/**
	 * Copy-on-write, so fireSendAudioPacket iterates a snapshot without locking; duplicates are
	 * ignored.
	 */
	public synchronized void addNAudioListener(NAudioListener l) {
		Vector v = NAudioListeners == null ? new Vector(2) : (Vector) NAudioListeners.clone();
		if (!v.contains(l)) {
			v.addElement(l);
			NAudioListeners = v;
		}
	}

	protected void fireSendAudioPacket(NAudioEvent e) {
		if (NAudioListeners != null) {
			Vector listeners = NAudioListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				((NAudioListener) listeners.elementAt(i)).sendAudioPacket(e);
			}
		}
	}

	/**
	 * Decodes each packet with its source's slot, sums the signed samples at each position and
	 * keeps the low 16 bits. The output length follows the first decoded buffer. E.g. samples 1000
	 * and -300 give 700, written as bytes 0xBC, 0x02.
	 */
	public byte[] mergePackets(Vector v) {
		if (v == null || v.size() == 0)
			return null;
		int total = v.size();
		byte[][] bss = new byte[total][];
		for (int j = 0; j < total; j++) {
			RTPPacket p = (RTPPacket) v.elementAt(j);
			bss[j] = nrtp2pcm(p.data, p.gsmhid);
		}

		int len = bss[0].length;
		byte[] pcm = new byte[len]; // 16 bit data, little endian

		for (int i = 0; i < len; i += 2) {
			int m = 0;
			for (int j = 0; j < total; j++) {
				// The sign comes from the high byte, and the low byte is masked to stay unsigned:
				// bytes 0x38, 0xFF give -200.
				int sample = (bss[j][i + 1] << 8) | (bss[j][i] & 0xff);
				m += sample;

			}
			pcm[i] = (byte) (m & 0xff);
			pcm[i + 1] = (byte) ((m >> 8) & 0xff);
		}

		return pcm;
	}
}
