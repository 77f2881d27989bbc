/*
 * Pairs a packet's bytes with the mixer slot that JitterBuffer assigned to its stream;
 * AudioManager passes both to the native decoder.
 */
package com.ixberel.media;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class PacketSlot {
	public int slot;
	public byte data[]; 
	
	public PacketSlot(AudioManager manager) {
		slot = 0;
	}

	public PacketSlot() {
	}

	// Reads bytes up to and including the first CR LF CR LF sequence.
	public static InputStream readHeader(InputStream input) throws IOException {
		// state1 counts how much of CR LF CR LF has been matched, and any byte that does not
		// continue the sequence resets it to 0. If the stream ends first this throws EOFException,
		// and a header longer than 8192 bytes throws IOException.
		byte buffer[] = new byte[8192];
		int numBytesRead1 = 0;
		int state1 = 0;
		do {

			if (state1 >= 4) {
				break;
			}
			int read = input.read();
			if (read < 0) {
				throw new EOFException();
			}
			if (numBytesRead1 >= buffer.length) {
				throw new IOException("Header exceeds " + buffer.length + " bytes");
			}
			byte ch = (byte) read;
			buffer[numBytesRead1++] = ch;
			switch (state1) {
			case 0: 
			case 2: 
				if (ch == 13) {
					state1++;
				} else {
					state1 = 0;
				}
				break;

			case 1: 
			case 3: 
				if (ch == 10) {
					state1++;
				} else {
					state1 = 0;
				}
			
			}
		} while (true);
		return new ByteArrayInputStream(buffer, 0, numBytesRead1);
	}
}
