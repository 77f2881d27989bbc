/*
 * Buffers objects in three bounded FIFO queues (audio, long and short) that share this object's
 * monitor. Producers call a put method, which appends and wakes any threads waiting on the
 * monitor. Consumers poll getObject, which drains audio first (only while UDP is off), then long,
 * then short; or they poll getUDPObject, which serves audio only while UDP is on. setUseUDP
 * therefore decides which consumer receives the audio queue.
 */
package com.ixberel.wp.net;

import java.util.Vector;

public class ThreeQueueStore
{
	/**
	 * Caps are checked with ">" before adding, so a queue settles at cap plus one: with a cap of
	 * 200, a put at size 201 drops the head and brings the size back to 201.
	 */
	int audioQueueMax = 100;
	int longQueueMax = 200;
	int shortQueueMax = 40;

	Vector audioQueue = new Vector();
	Vector longQueue = new Vector();
	Vector shortQueue = new Vector();

	boolean useUDP = false;

	public void setUseUDP(boolean b) {
		useUDP = b;
	}

	public ThreeQueueStore()
	{
	}

	public int getLongQueueLength() {
		return longQueue.size();
	}

	public ThreeQueueStore(int audioQUeueMax, int longQueueMax, int shortQueueMax)
	{
		this.audioQueueMax = audioQUeueMax;
		this.longQueueMax = longQueueMax;
		this.shortQueueMax = shortQueueMax;
	}

	public synchronized Object getUDPObject() {
		// Returns null when UDP is off or audio is empty, leaving audio for getObject.
		if(useUDP) {
			if(audioQueue.size() > 0) {
				Object buf = audioQueue.elementAt(0);
				audioQueue.removeElementAt(0);
				return buf;
			}
		}
		return null;
	}

	public synchronized Object getObject()
	{
		if(!useUDP) {
			if(audioQueue.size() > 0) {
				Object buf = audioQueue.elementAt(0);
				audioQueue.removeElementAt(0);
				return buf;
			}
		}
		if(longQueue.size() > 0) {
			Object buf = longQueue.elementAt(0);
			longQueue.removeElementAt(0);
			return buf;
		}
		if(shortQueue.size() > 0) {
			Object buf = shortQueue.elementAt(0);
			shortQueue.removeElementAt(0);
			return buf;
		}
		return null;
	}

	public synchronized void putToLongQueue(Object buf)
	{
		// Drops the oldest entry, never the new one.
		if(longQueue.size() > longQueueMax) {
			longQueue.removeElementAt(0);
			System.out.println("long queue exceed");
		}
		longQueue.addElement(buf);
		this.notifyAll();
	}

	public synchronized void putToShortQueue(Object buf)
	{
		if(shortQueue.size() > shortQueueMax) {
			boolean hasNonKeyFrame = false;
			boolean removed = false;
			// Finds the first entry with nonzero data[0] that follows an entry with zero data[0],
			// and drops everything before it. For [X(1),Y(0),Z(1)], X and Y go and Z becomes the
			// head. If no such entry exists, the whole queue is cleared. Every entry must be a
			// Packet with non-empty data, or the cast or index throws.
			for(int i=0; i<shortQueue.size(); i++) {
				Packet p = (Packet)shortQueue.elementAt(i);
				if(p.data[0] != 0) {
					if(hasNonKeyFrame) {
						removed = true;
						for(int j=0; j<i; j++) {
							shortQueue.removeElementAt(0);
						}
						shortQueue.addElement(buf);
						this.notifyAll();
						break;
					}
				}
				else {
					hasNonKeyFrame = true;					
				}
			}
			if(!removed) {
				shortQueue.removeAllElements();
				shortQueue.addElement(buf);
				this.notifyAll();
			}
		}
		else {
			shortQueue.addElement(buf);
			this.notifyAll();
		}
	}

	public synchronized void putToAudioQueue(Object buf)
	{
		if(audioQueue.size() > audioQueueMax) {
			audioQueue.removeElementAt(0);
		}
		audioQueue.addElement(buf);
		this.notifyAll();
	}
}
