/*
 * Holds a byte payload together with a long timestamp as public fields.
 */
package com.ixberel.jni.media;

public class TimedPacket {
	public TimedPacket() {

	}

	public TimedPacket(byte[] data, long ts) {
		this.data = data;
		this.timestamp = ts;
	}
	public byte[] data;

	public long timestamp;
}
