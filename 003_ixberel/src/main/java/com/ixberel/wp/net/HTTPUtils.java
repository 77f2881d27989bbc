/*
 * Reads bytes one at a time until the blank line that ends an HTTP header, returning those bytes
 * as a separate in-memory stream and leaving the source positioned at the body.
 */
package com.ixberel.wp.net;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class HTTPUtils
{

static public InputStream readHeader(InputStream in)
	throws IOException
{
	byte[] bs = new byte[8192];
	int len = 0;
	int endState = 0;
	byte b;
	
	// endState counts progress through CR LF CR LF, and any out-of-sequence byte resets it to 0;
	// for example, CR LF x resets on the x.
	while (endState < 4) {
		int r = in.read();

		if (r < 0) {
			throw new EOFException();
		}

		b = (byte)r;

		bs[len++] = b;

		switch (endState) {
		case 0:
		case 2:
			if (b == '\r') {
				endState += 1;
			} else {
				endState = 0;
			}
			break;

		case 1:
		case 3:
			if (b == '\n') {
				endState += 1;
			} else {
				endState = 0;
			}
			break;
		}
	}

	ByteArrayInputStream is = new ByteArrayInputStream(bs, 0, len);

	return is;
}  

}
