/*
 * Reads and writes RFB messages on streams the caller supplies. Each read method expects the
 * message type to have been consumed already, for example by readMessageType, and stores what it
 * parses in fields: framebuffer size, pixel format, the last update rectangle and the cursor. Send
 * methods build big-endian byte arrays. Mouse and key events share outputBuffer and lastModifiers,
 * so any modifier key changes are written as separate key events before the event itself, and the
 * whole batch goes out in one write.
 */
package com.ixberel.wp.appshare;

import java.awt.Event;
import java.awt.Rectangle;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;

/**
 * This class provides methods to support RFB protocol messages.
 *
 */
public class RfbProtocol {

	/**
	 * When true, ALT selects button mask 4 and META selects 2, instead of the reverse.
	 */
	boolean swapMouseButtons = false;

	boolean serverInitialized = false;
	String desktopName;

	/**
	 * These defaults (400x300) bound readUpdateRectangle until readServerInit replaces them.
	 */
	int framebufferWidth = 400;
	int framebufferHeight = 300;
	int bitsPerPixel = 8;
	int depth;
	boolean bigEndian;
	boolean trueColor;
	int redMax;
	int greenMax;
	int blueMax;
	int redShift;
	int greenShift;
	int blueShift;
	int colorMapFirst;
	int updateX;
	int updateY;
	int updateWidth;
	int updateHeight;
	int updateEncoding;
	int cursorX;
	int cursorY;

	/**
	 * The size of 72 covers the largest batch: up to four modifier presses (32 bytes), one key
	 * event (8) and four modifier releases (32).
	 */
	byte[] outputBuffer = new byte[72];
	int outputLength;

	int buttonMask = 0;
	int lastModifiers;

	public int readMessageType(DataInputStream is) throws IOException {
		// Returns -1 at end of stream instead of throwing.
		return is.read();
	}

	/**
	 * Skips three bytes, then reads width and height as 16-bit values, the pixel format fields,
	 * three padding bytes, a 4-byte name length and the name.
	 */
	public void readServerInit(DataInputStream is) throws IOException {
		// Ignore first three bytes in ServerInit.
		is.readByte();
		is.readByte();
		is.readByte();

		// Read "read only" information.
		framebufferWidth = is.readUnsignedShort();
		framebufferHeight = is.readUnsignedShort();
		bitsPerPixel = is.readUnsignedByte();
		depth = is.readUnsignedByte();
		bigEndian = is.readUnsignedByte() != 0;
		trueColor = is.readUnsignedByte() != 0;
		redMax = is.readUnsignedShort();
		greenMax = is.readUnsignedShort();
		blueMax = is.readUnsignedShort();
		redShift = is.readUnsignedByte();
		greenShift = is.readUnsignedByte();
		blueShift = is.readUnsignedByte();

		// Ignore next three bytes.
		byte[] blank = new byte[3];
		is.readFully(blank);

		// Read desktop name.
		int nameLength = is.readInt();
		byte[] nameBytes = readBytes(is, nameLength);
		// The hibyte String constructor turns each byte into the char with the same low 8 bits, so
		// no charset decoding takes place.
		desktopName = new String(nameBytes, 0);

		serverInitialized = true;
	}

	/**
	 * Only the padding byte and the first colour index are read here; nothing after them in the
	 * message is consumed.
	 */
	public void readColourMap(DataInputStream is) throws IOException {
		// Ignore byte.
		is.readByte();
		// Read first color index.
		colorMapFirst = is.readUnsignedShort();
	}

	public void readUpdateRectangle(DataInputStream is) throws IOException {
		updateX = is.readUnsignedShort();
		updateY = is.readUnsignedShort();
		updateWidth = is.readUnsignedShort();
		updateHeight = is.readUnsignedShort();
		updateEncoding = is.readInt();
			
		// Check for bogus update rectangle.
		if ((updateX + updateWidth > framebufferWidth)
			|| (updateY + updateHeight > framebufferHeight)) {
			throw new IOException("Framebuffer update rectangle too large: "
			  + updateWidth + "x" + updateHeight + " at (" + updateX + "," + updateY + ")");
		}
	}

	public void readCursorPosition(DataInputStream is) throws IOException {
		cursorX = is.readUnsignedShort();
		cursorY = is.readUnsignedShort();
	}

	public String readServerText(DataInputStream is) throws IOException {
		// Ignore 3 bytes of padding.
		byte[] blank = new byte[3];
		is.readFully(blank);

		// Read text.
		int length = is.readInt();
		byte[] textBytes = readBytes(is, length);
		return new String(textBytes, 0);
	}

	private byte[] readBytes(DataInputStream is, int length) throws IOException {
		// readInt can produce a negative length when the high bit is set, and that is rejected. A
		// length of 0 gives an empty array.
		if (length < 0) {
			throw new IOException("Invalid length: " + length);
		}
		// Reading in chunks of at most 8192 bytes means a large declared length is not allocated
		// up front; the buffer grows only as data actually arrives.
		int chunkSize = Math.min(length, 8192);
		ByteArrayOutputStream out = new ByteArrayOutputStream(chunkSize);
		byte[] chunk = new byte[chunkSize];
		int remaining = length;
		while (remaining > 0) {
			int n = is.read(chunk, 0, Math.min(remaining, chunk.length));
			// A stream that ends before length bytes have been read raises EOFException instead of
			// returning a short array.
			if (n < 0) {
				throw new EOFException();
			}
			out.write(chunk, 0, n);
			remaining -= n;
		}
		return out.toByteArray();
	}

	public Rectangle readRectangle (DataInputStream dis)
		throws IOException 
	{
		// Skips three bytes, then reads four unsigned shorts. The update fields are not touched
		// and no bounds check is made.
		byte[] buf = new byte[3];

		dis.readFully(buf);
		Rectangle rect = new Rectangle();
		rect.x = dis.readUnsignedShort();
		rect.y = dis.readUnsignedShort();
		rect.width = dis.readUnsignedShort();
		rect.height = dis.readUnsignedShort();
		return rect;
	}

	/**
	 * Writes a FramebufferUpdateRequest (type 3) with each value high byte first; x=300 becomes
	 * 0x01,0x2C. Values above 65535 keep only their low 16 bits.
	 */
	public void sendUpdateRequest (int x, int y, int width, int height, boolean incremental, OutputStream os) throws IOException {
		byte[] buf = new byte[10];
		buf[0] = 3;
		buf[1] = (byte)(incremental ? 1 : 0);
		buf[2] = (byte)((x >> 8) & 0xff);
		buf[3] = (byte)(x & 0xff);
		buf[4] = (byte)((y >> 8) & 0xff);
		buf[5] = (byte)(y & 0xff);
		buf[6] = (byte)((width >> 8) & 0xff);
		buf[7] = (byte)(width & 0xff);
		buf[8] = (byte)((height >> 8) & 0xff);
		buf[9] = (byte)(height & 0xff);
		os.write(buf);
	}

	public void sendPixelFormat (int bpp, int depth, boolean bigEndian, boolean trueColor, int redMax, int greenMax, int blueMax, int redShift, int greenShift, int blueShift, OutputStream os) throws IOException {
		// Writes SetPixelFormat (type 0); the padding bytes stay zero because new arrays are
		// zero-filled.
		byte[] buf = new byte[20];
		buf[0] = 0; // message type
		// 1..3 is padding
		buf[4] = (byte)bpp;
		buf[5] = (byte)depth;
		buf[6] = (byte)(bigEndian ? 1 : 0);
		buf[7] = (byte)(trueColor ? 1 : 0);
		buf[8] = (byte)((redMax >> 8) & 0xff);
		buf[9] = (byte)(redMax & 0xff);
		buf[10] = (byte)((greenMax >> 8) & 0xff);
		buf[11] = (byte)(greenMax & 0xff);
		buf[12] = (byte)((blueMax >> 8) & 0xff);
		buf[13] = (byte)(blueMax & 0xff);
		buf[14] = (byte)redShift;
		buf[15] = (byte)greenShift;
		buf[16] = (byte)blueShift;
		// 17..19 is padding
		os.write(buf);
	}

	public void sendEncodings (int [] encodings, int len, OutputStream os) throws IOException {
		// For a SetEncodings message (type 2), len=2 gives 4 header bytes plus 8 bytes of
		// encodings, each written as a 4-byte big-endian value. len must not exceed
		// encodings.length.
		byte[] buf = new byte[4 + 4 * len];
		buf[0] = 2;
		// 1 is padding
		buf[2] = (byte)((len >> 8) & 0xff);
		buf[3] = (byte)(len  & 0xff);
		for (int i = 0; i < len; ++i) {
			buf[4 + 4 * i] = (byte)((encodings[i] >> 24) & 0xff);
			buf[5 + 4 * i] = (byte)((encodings[i] >> 16) & 0xff);
			buf[6 + 4 * i] = (byte)((encodings[i] >> 8) & 0xff);
			buf[7 + 4 * i] = (byte)(encodings[i] & 0xff);
		}
		os.write(buf);
	}

	public void sendCutText (String text, OutputStream os) throws IOException {
		// The deprecated getBytes keeps the low 8 bits of each char, so the byte count equals
		// text.length() and the length field matches it.
		byte[] buf = new byte[8 + text.length()];

		buf[0] = 6; // message type
		// 1..3 is padding
		buf[4] = (byte)((text.length() >> 24) & 0xff);
		buf[5] = (byte)((text.length() >> 16) & 0xff);
		buf[6] = (byte)((text.length() >> 8) & 0xff);
		buf[7] = (byte)(text.length() & 0xff);
		text.getBytes(0, text.length(), buf, 8);
		os.write(buf);
	}

    public void sendMouseEvent (Event e, OutputStream os) throws IOException {
		byte[] buf = new byte[6];

		// ALT and META select the other buttons; META is checked second, so it wins when both are
		// set. Other event ids, such as drags, leave buttonMask as the last down or up set it, so
		// a held button keeps being reported.
		if (e.id == Event.MOUSE_DOWN) {
			buttonMask = 1;
			if ((e.modifiers & Event.ALT_MASK) != 0) {
				if (swapMouseButtons)
					buttonMask = 4;
				else
					buttonMask = 2;
			}
			if ((e.modifiers & Event.META_MASK) != 0) {
				if (swapMouseButtons)
					buttonMask = 2;
				else
					buttonMask = 4;
			}
		} else if (e.id == Event.MOUSE_UP) {
			buttonMask = 0;
		}

		// The caller's event is changed here. META and ALT have already been used as buttons, so
		// clearing them keeps them from being sent as modifier key presses.
		e.modifiers &= ~(Event.META_MASK | Event.ALT_MASK);

		outputLength = 0;

		sendModifierChanges(e.modifiers, os);

		// Negative coordinates are clamped to 0, on the caller's event as well; values above 65535
		// keep only their low 16 bits.
		if (e.x < 0) e.x = 0;
		if (e.y < 0) e.y = 0;

		outputBuffer[outputLength++] = 5; // message type
		outputBuffer[outputLength++] = (byte)buttonMask;
		outputBuffer[outputLength++] = (byte)((e.x >> 8) & 0xff);
		outputBuffer[outputLength++] = (byte)(e.x & 0xff);
		outputBuffer[outputLength++] = (byte)((e.y >> 8) & 0xff);
		outputBuffer[outputLength++] = (byte)(e.y & 0xff);

		// Always release all modifiers after an "up" event
		if (buttonMask == 0)
			sendModifierChanges(0, os);

		os.write(outputBuffer, 0, outputLength);
    }


	public void sendKeyEvent (Event e, OutputStream os) throws IOException {
		int keysym, key;
		
		key = e.key;
		// KEY_PRESS and KEY_ACTION are presses; KEY_RELEASE and KEY_ACTION_RELEASE are releases.
		boolean pressed = (e.id == Event.KEY_PRESS || e.id == Event.KEY_ACTION);
		
		if (e.id == Event.KEY_ACTION || e.id == Event.KEY_ACTION_RELEASE) {

			// Handle special keys

			switch (key) {
			// Function, arrow and paging action keys map to their X keysyms; any other action key
			// returns without sending anything.
			case Event.F1: key = 0xFFBE; break;
			case Event.F2: key = 0xFFBF; break;
			case Event.F3: key = 0xFFC0; break;
			case Event.F4: key = 0xFFC1; break;
			case Event.F5: key = 0xFFC2; break;
			case Event.F6: key = 0xFFC3; break;
			case Event.F7: key = 0xFFC4; break;
			case Event.F8: key = 0xFFC5; break;
			case Event.F9: key = 0xFFC6; break;
			case Event.F10: key = 0xFFC7; break;
			case Event.F11: key = 0xFFC8; break;
			case Event.F12: key = 0xFFC9; break;
			case Event.HOME: key = 0xFF50; break;
			case Event.LEFT: key = 0xFF51; break;
			case Event.UP: key = 0xFF52; break;
			case Event.RIGHT: key = 0xFF53; break;
			case Event.DOWN: key = 0xFF54; break;
			case Event.PGUP: key = 0xFF55; break;
			case Event.PGDN: key = 0xFF56; break;
			case Event.END: key = 0xFF57; break;
			default: return;
			}

		} else {

			// Handle standard keys

			if (key < 32) {	// Ctrl+<A..Z> keys
				if ((e.modifiers & Event.CTRL_MASK) != 0) {
					// With Ctrl held, a letter arrives as a control code, and adding 96 restores
					// the lowercase letter. Ctrl+A arrives as 1 and becomes 97 ('a'); Ctrl+_
					// arrives as 31, becomes 127, and is then set to 95.
					key += 96;
					if (key == 127)  // map ctrl+_ to '_'
						key = 95;
				} else {
					// Newline, Escape, Backspace and Tab without Ctrl map to the Return, Escape,
					// BackSpace and Tab keysyms; other control codes pass through unchanged.
					switch (key) {
					case '\n': key = 0xFF0D; break;
					case 27:   key = 0xFF1B; break;
					case 8:    key = 0xFF08; break;
					case 9:    key = 0xFF09; break;
					}
				}
			} else if (key < 256) {
				// Code 127 is sent as the Delete keysym; other Latin-1 codes are sent as they are.
				if (key == 127) key = 0xFFFF;	// Delete
			} else if (key >= 0xFF00 && key <= 0xFFFF) {
				// Keysyms for special keys
			} else {
				// Codes above 255 that fall outside 0xFF00..0xFFFF are dropped without sending.
				return;  // Unknown key
			}
		}
		keysym = key;
	
		outputLength = 0;

		// Modifier changes must come before the key itself so that the receiver applies them to
		// this key.
		sendModifierChanges(e.modifiers, os);
		writeKeyEvent(keysym, pressed, os);

		// Always release all modifiers after an "up" event
		if (!pressed) {
			sendModifierChanges(0, os);
		}

		os.write(outputBuffer, 0, outputLength);
    }

	private void writeKeyEvent (int keysym, boolean pressed, OutputStream os) {
		outputBuffer[outputLength++] = 4; // message type
		outputBuffer[outputLength++] = (byte)(pressed ? 1 : 0);
		outputBuffer[outputLength++] = 0; // padding
		outputBuffer[outputLength++] = 0; // padding
		outputBuffer[outputLength++] = (byte)((keysym >> 24) & 0xff);
		outputBuffer[outputLength++] = (byte)((keysym >> 16) & 0xff);
		outputBuffer[outputLength++] = (byte)((keysym >> 8) & 0xff);
		outputBuffer[outputLength++] = (byte)(keysym & 0xff);
	}

	/**
	 * Compares each of Ctrl, Shift, Meta and Alt with lastModifiers and writes a press or release
	 * only for the bits that changed, then records the new set. For example, going from none to
	 * CTRL|SHIFT adds two presses (16 bytes). Only outputBuffer is written; os is not used.
	 */
	private void sendModifierChanges(int modifiers, OutputStream os) {

		if ((modifiers & Event.CTRL_MASK) != (lastModifiers & Event.CTRL_MASK)) {
			writeKeyEvent (0xffe3, (modifiers & Event.CTRL_MASK) != 0, os);
		}
		if ((modifiers & Event.SHIFT_MASK) != (lastModifiers & Event.SHIFT_MASK)) {
			writeKeyEvent (0xffe1, (modifiers & Event.SHIFT_MASK) != 0, os);
		}
		if ((modifiers & Event.META_MASK) != (lastModifiers & Event.META_MASK)) {
			writeKeyEvent (0xffe7, (modifiers & Event.META_MASK) != 0, os);
		}
		if ((modifiers & Event.ALT_MASK) != (lastModifiers & Event.ALT_MASK)) {
			writeKeyEvent (0xffe9, (modifiers & Event.ALT_MASK) != 0, os);
		}
		lastModifiers = modifiers;
	}
}
