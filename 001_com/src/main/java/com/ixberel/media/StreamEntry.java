/*
 * Per-stream state for JitterBuffer: mixer slot, idle start time (0 while active), low-latency
 * start-up flag and packet queue. The helpers test and set bits 0 and 1 of a flags int, e.g.
 * withFlag1(6, true) gives 7.
 */
package com.ixberel.media;

import java.util.Vector;

public class StreamEntry {
	public int slot;
	public long lastActive;
	public boolean lowLatency;
	public Vector packets;

	public StreamEntry(AudioManager manager) {
		slot = 0;
		lastActive = 0;
		lowLatency = true;
		packets = new Vector();
	}

	public StreamEntry() {
	}
	
	public static boolean isFlag1(int flags) {
		return (flags & 0x0001) != 0;
	}
	
	public static int withFlag1(int flags, boolean isFlag) {
		return !isFlag ? flags & ~0x0001 : flags | 0x0001;
	}
	
	public static boolean isFlag2(int flags) {
		return (flags & 0x0002) != 0;
	}
	public static int withFlag2(int flags, boolean isFlag) {
		return !isFlag ? flags & ~0x0002 : flags | 0x0002;
	}
}
