/*
 * Sends every write straight to a shared NSSLConnection without buffering. close only calls the
 * base OutputStream close and swallows any exception, so the native connection stays open.
 */
package com.ixberel.wp.net;

import com.ixberel.jni.net.NSSLConnection;

import java.io.IOException;
import java.io.OutputStream;

public class JNISSLOutputStream
	extends OutputStream
{
NSSLConnection nConn;

public JNISSLOutputStream(NSSLConnection nConn)
{
	super();
	this.nConn = nConn;
}

public void close()
	throws IOException
{
	try {
		super.close();
	} catch (Exception e) {
	}
}

/**
 * A single byte is wrapped in a one-element array, so each one costs a separate native write.
 */
public void write(int b)
	throws IOException
{
	byte[] bs = new byte[1];
	bs[0] = (byte)b;
	nConn.write(bs, 0, 1);
}

public void write(byte[] bs, int off, int len)
	throws IOException
{
	nConn.write(bs, off, len);
}

public void write(byte[] bs)
	throws IOException
{
	nConn.write(bs, 0, bs.length);
}

}
