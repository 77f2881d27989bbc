/*
 * Buffers a request body in memory and defers the HTTP exchange, done through NURLConnection,
 * until the response stream is first requested. Callers therefore write first and read second.
 */
package com.ixberel.wp.net;

import com.ixberel.jni.net.NURLConnection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class JNIConnection
{
URL url;
InputStream in;
ByteArrayOutputStream out = new ByteArrayOutputStream();

NURLConnection nConn = new NURLConnection();
boolean doOutput = false;
boolean connected = false;
boolean secure = false;

public JNIConnection(URL url, boolean secure)
{
	this.url = url;
	this.secure = secure;
}

public void setDoOutput(boolean b)
{
	doOutput = b;
}

public void close()
	throws IOException
{
	nConn.close();
}

public OutputStream getOutputStream()
	throws IOException
{
	return out;
}

public InputStream getInputStream()
	throws IOException
{
	// On the first call this sends a POST with all the buffered bytes if setDoOutput(true) came
	// earlier, and a GET otherwise. Later calls return the same stream without resending.
	if (!connected) {
		if (doOutput) {
			nConn.httpPost(url, secure, out.toByteArray());
		} else {
			nConn.httpGet(url, secure);
		}

		in = new JNIInputStream(nConn);

		connected = true;
	}

	return in;
}

}
