/*
 * Bridges a native audio engine to Java callers: device, record and compression calls go to
 * NAudio, recorded packets fan out to listeners, and received packets pass through a JitterBuffer
 * that getAudioPacket drains and mixes into one PCM buffer. startPlayback sets state 2, and
 * stopPlayback sets 3 as a pending stop. getAudioPacket completes that stop and sets 0 once
 * nothing is left to play. setTimestamps must supply a table before packets are drained, because
 * draining writes into it.
 */
package com.ixberel.media;

import com.ixberel.jni.media.NAudio;
import com.ixberel.jni.media.NAudioEvent;
import com.ixberel.jni.media.NAudioIF;
import com.ixberel.jni.media.NAudioListener;

import java.util.Hashtable;
import java.util.Vector;

public final class AudioManager implements NAudioIF {
	
	private NAudio audio;
	private JitterBuffer buffer;
	private transient Vector listeners;
	private int maxVolume;
	/**
	 * Package-visible because JitterBuffer reads it as the per-stream queue limit; with the
	 * default 15 a queue holds at most 15 packets, or 8 during low-latency start-up (15 / 2 + 1).
	 */
	int volume;
	private int state;
	Hashtable timestamps;
	private int compressMode;
	private long lastPacketTime;
	
	public AudioManager() {
		audio = new NAudio();
		buffer = new JitterBuffer(this);
		maxVolume = 100;
		volume = 15;
		state = 0;
		timestamps = null;
		compressMode = 0x1869f;
		lastPacketTime = 0L;
		audio.setNAudioIF(this);
	}

	public final void setTimestamps(Hashtable timestamps1) {
		timestamps = timestamps1;
	}

	public final void open() {
		audio.nopenAudio();
	}

	public final void close() {
		clearBuffer();
		audio.ncloseAudio();
	}

	public final void startPlayback() {
		System.out.println("startPlayBack");
		if (state == 2)
			return;
		// A stop that is still pending is finished here first, so playback restarts with an empty
		// buffer.
		if (state == 3) {
			audio.nstopPlayback();
			clearBuffer();
		}
		audio.nstartPlayback();
		state = 2;
	}

	public final void stopPlayback() {
		state = 3;
		// Only wakes threads waiting on the buffer monitor; the native stop itself happens later,
		// in getAudioPacket.
		synchronized (buffer) {
			buffer.notifyAll();
		}
	}

	public final void setCompressMode(int mode) {
		compressMode = mode;
		audio.nsetCompressMode(mode);
	}

	public final void startRecord() {
		audio.nstartRecord();
	}

	public final void stopRecord() {
		audio.nstopRecord();
	}

	public final int getInputDeviceCount() {
		return audio.ngetInputDeviceNumber();
	}

	public final String getInputDeviceName(int id) {
		return audio.ngetInputDeviceInfo(id);
	}

	public final void setInputDevice(int id) {
		audio.nsetInputDevice(id);
	}

	public final void sendAudioPacket(byte data[]) {
		lastPacketTime = System.currentTimeMillis();
		NAudioEvent ev = new NAudioEvent(this, data, null);
		AudioManager manager = this;
		// Listeners are copy-on-write (see addListener), so iterating this snapshot is unaffected
		// by a concurrent add.
		if (listeners != null) {
			Vector snapshot = manager.listeners;
			int i = snapshot.size();
			for (int j = 0; j < i; j++)
				((NAudioListener) snapshot.elementAt(j)).sendAudioPacket(ev);

		}
	}

	private void clearBuffer() {
		synchronized (buffer) {
			buffer.clear();
		}
	}

	public final void addPacket(int streamId, byte data[]) {
		int i;
		// the packet size tells which compression mode the sender uses
		if (data.length == 134) {
			i = 2;
			if (compressMode != i) {
				compressMode = i;
				setCompressMode(i);
			}
		} else {
			i = 0;
			if (compressMode != i) {
				compressMode = i;
				setCompressMode(i);
			}
		}
		synchronized (buffer) {
			buffer.addPacket(streamId, data);
			buffer.notifyAll();
		}
	}

	public final void setVolumeRatio(float ratio) {
		// Example: a ratio of 0.5 gives 50; any ratio below 0.01 truncates to 0 and is raised to
		// 1.
		volume = (int) ((float) maxVolume * ratio);
		if (volume < 1)
			volume = 1;
	}

	public final float getVolumeRatio() {
		return (float) volume / (float) maxVolume;
	}

	public final byte[] getAudioPacket() {
		Vector packets;
		synchronized (buffer) {
			if ((packets = buffer.drainPackets()) == null || packets.size() == 0) {
				// A stop request is completed once no stream has a packet left to play.
				if (state == 3) {
					audio.nstopPlayback();
					state = 0;
				}
				return null;
			}
		}
		Vector packets1 = packets;
		AudioManager manager = this;
		if (packets1 == null || packets1.size() == 0) {
			return null;
		}
		int sz = packets1.size();
		byte pcm[][] = new byte[sz][];
		for (int i = 0; i < sz; i++) {
			PacketSlot rtp = (PacketSlot) packets1.elementAt(i);
			pcm[i] = manager.audio.nrtp2pcm(rtp.data, rtp.slot);
		}

		// mix all streams by summing their 16-bit little-endian samples
		byte output[] = new byte[pcm[0].length];
		for (int i = 0; i < output.length; i += 2) {
			int sum = 0;
			// Each sample joins a signed high byte with an unsigned low byte, e.g. bytes 0x34,
			// 0x12 give 0x1234; only the low 16 bits of the sum are written back.
			for (int j = 0; j < sz; j++)
				sum += (pcm[j][i + 1] << 8 | pcm[j][i] & 0xff);

			output[i] = (byte) (sum >> 0);
			output[i + 1] = (byte) (sum >> 8);
		}

		return output;
	}

	public final synchronized void addListener(NAudioListener listener) {
		// Builds a new vector and swaps the reference instead of changing the old one; a listener
		// already present is not added twice.
		Vector v = listeners != null ? (Vector) listeners.clone() : new Vector(2);
		if (!v.contains(listener)) {
			v.addElement(listener);
			listeners = v;
		}
	}

	public final float getVolume() {
		return audio.ngetVolume();
	}

	public final void setVolume(float volume) {
		audio.nsetVolume(volume);
	}

	public final void selectMic() {
		audio.nselectMic();
	}
}
