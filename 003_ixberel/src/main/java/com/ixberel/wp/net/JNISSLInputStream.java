package com.ixberel.wp.net;

import com.ixberel.jni.net.NSSLConnection;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads from a native SSL connection; the counterpart of JNISSLOutputStream.
 */
public class JNISSLInputStream
	extends InputStream
{
NSSLConnection nConn;

public JNISSLInputStream(NSSLConnection nConn)
{
	super();
	this.nConn = nConn;
}

public int read()
	throws IOException
{
	byte[] bs = nConn.read(1);
	if (bs == null || bs.length == 0) {
		return -1;
	}
	return bs[0] & 0xff;
}

public int read(byte[] bs, int off, int len)
	throws IOException
{
	if (len == 0) {
		return 0;
	}
	byte[] data = nConn.read(len);
	if (data == null || data.length == 0) {
		return -1;
	}
	System.arraycopy(data, 0, bs, off, data.length);
	return data.length;
}

}
