/*
 * Holds one FIFO of arrival-stamped packets per stream ID and, on each drain, hands out the oldest
 * packet of each stream tagged with a mixer slot from a fixed table of 20. A stream is created on
 * its first packet and trimmed to a length set by AudioManager's volume. It is dropped, with its
 * slot freed, after 30 seconds without packets. Its public methods are synchronized on the buffer,
 * the same monitor AudioManager locks around its calls.
 */
package com.ixberel.media;

import com.ixberel.jni.media.TimedPacket;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class JitterBuffer {
	private Hashtable entries;
	private AudioManager manager;
	private int slotOwners[];

	public JitterBuffer(AudioManager manager1) {
		manager = manager1;
		entries = new Hashtable();
		slotOwners = new int[20];
		for (int i = 0; i < slotOwners.length; i++)
			slotOwners[i] = -1;

	}

	public final synchronized void addPacket(int streamId, byte data[]) {
		Integer streamID = new Integer(streamId);
		StreamEntry entry = (StreamEntry) entries.get(streamID);
		if (entry == null) {
			entry = new StreamEntry(manager);
			entries.put(streamID, entry);
			// Claims the lowest free slot; if all 20 are taken the entry keeps slot 0 from its
			// constructor.
			for (int i = 0; i < slotOwners.length; i++) {
				if (slotOwners[i] != -1)
					continue;
				slotOwners[i] = streamId;
				entry.slot = i;
				break;
			}

		}
		entry.packets.addElement(new TimedPacket(data, System.currentTimeMillis()));
		// Zero marks the stream as active, so the idle timer in drainPackets starts over.
		entry.lastActive = 0;  
		// drop the oldest packet once the queue exceeds its limit (half the limit while still in low-latency start-up)
		if (entry.lowLatency) {
			if (entry.packets.size() > manager.volume / 2 + 1)
				entry.packets.removeElementAt(0);
		} else
		if (entry.packets.size() > manager.volume)
			entry.packets.removeElementAt(0);
	}

	public final synchronized Vector drainPackets() {
		// Null means no streams at all; an empty vector means streams exist but none has a packet.
		if (entries.size() == 0)
			return null;
		Vector rtpPackets = new Vector();
		Enumeration streams = entries.keys();
		do {
			if (!streams.hasMoreElements())
				break;
			Object streamID = streams.nextElement();
			StreamEntry entry = (StreamEntry) entries.get(streamID);
			// A stream in start-up is skipped entirely, without idle tracking, until its first
			// packet arrives; draining that packet ends start-up.
			if (entry.lowLatency) {
				if (entry.packets.size() == 0)
					continue;
				entry.lowLatency = false;
			}
			if (entry.packets.size() == 0) {
				// streams idle for more than 30 seconds release their slot
				long now = System.currentTimeMillis();
				if (entry.lastActive == 0L) {
					entry.lastActive = now;
				} else
				if (now - entry.lastActive > 30000L) {
					slotOwners[entry.slot] = -1;
					entries.remove(streamID);
				}
				continue;
			}
			PacketSlot p = new PacketSlot(manager);
			p.slot = entry.slot;
			TimedPacket pkt = (TimedPacket) entry.packets.elementAt(0);
			p.data = pkt.data;
			entry.packets.removeElementAt(0);
			manager.timestamps.put(streamID, new Long(pkt.timestamp));
			rtpPackets.addElement(p);
		} while (true);
		return rtpPackets;
	}

	public final synchronized void clear() {
		Enumeration streamIds = entries.keys();
		do {
			if (!streamIds.hasMoreElements())
				break;
			Object streamID = streamIds.nextElement();
			StreamEntry entry = (StreamEntry) entries.get(streamID);
			slotOwners[entry.slot] = -1;
		} while (true);
		entries.clear();
	}

	public JitterBuffer() {
	}
}
