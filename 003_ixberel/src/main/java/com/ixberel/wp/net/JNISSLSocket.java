/*
 * Wraps an NSSLConnection as a socket-like object. The constructor only records the host and port,
 * and the setters go straight to the native connection. The first stream request opens the
 * connection and builds one input stream and one output stream that share it, so proxy settings
 * must be made before then.
 */
package com.ixberel.wp.net;

import com.ixberel.jni.net.NSSLConnection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.UnknownHostException;

public class JNISSLSocket
{
NSSLConnection nConn = new NSSLConnection();
boolean connected = false;
InputStream in;
OutputStream out;
String host;
int port;

public JNISSLSocket(String host, int port)
	throws UnknownHostException, IOException
{
	this.host = host;
	this.port = port;
}

public void setUseProxy(boolean b)
{
	nConn.setUseProxy(b);
}

public void setProxyHost(String h)
{
	nConn.setProxyHost(h);
}

public void setProxyPort(int p)
{
	nConn.setProxyPort(p);
}

public void setAuthValue(String auth)
{
	nConn.setAuthValue(auth);
}

void connect()
	throws IOException
{
	// Repeat calls reuse the same streams. If nConn.connect throws, connected stays false and a
	// later call tries again.
	if (!connected) {
		nConn.connect(host, port);

		in = new JNISSLInputStream(nConn);
		out = new JNISSLOutputStream(nConn);

		connected = true;
	}
}

public InputStream getInputStream()
	throws IOException
{
	if (!connected) {
		connect();
		connected = true;
	}

	return in;
}

public OutputStream getOutputStream()
	throws IOException
{
	if (!connected) {
		connect();
		connected = true;
	}

	return out;
}

}
