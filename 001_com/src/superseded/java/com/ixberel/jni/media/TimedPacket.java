/*
 * Pairs packet bytes with the time in milliseconds at which the video buffers queued them.
 */
package com.ixberel.jni.media;

public class TimedPacket {
	public long timestamp;
	public byte[] data;
	public TimedPacket() {}
	public TimedPacket(byte[] data, long timestamp) {
		this.data = data;
		this.timestamp = timestamp;
	}
}
