/*
 * Adapts a JNISSLSocket to URLConnection, passing proxy and auth settings straight to the socket.
 * The first connect writes a bare POST request line and an empty header, and getInputStream then
 * skips the server's response header so callers read only the body.
 */
package com.ixberel.wp.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class JNISSLConnection
	extends URLConnection
{

JNISSLSocket sock;
InputStream in;
OutputStream out;
boolean connected = false;
boolean headerRead = false;
  
public JNISSLConnection(URL url)
{
	super(url);

	try {
		// If this fails the error is printed and sock stays null, so connect later throws
		// IOException.
		sock = new JNISSLSocket(url.getHost(), url.getPort());
	} catch (Exception e) {
		sock = null;
		e.printStackTrace();
	}
}

public void setUseProxy(boolean b)
{
	sock.setUseProxy(b);
}

public void setProxyHost(String h)
{
	sock.setProxyHost(h);
}

public void setProxyPort(int p)
{
	sock.setProxyPort(p);
}

public void setAuthValue(String auth)
{
	sock.setAuthValue(auth);
}

public void connect()
	throws IOException
{
	if (!connected) {
		connected = true;

		if (sock == null) {
			throw new IOException("failed to setup ssl socket");
		}

		sock.connect();
		in = sock.getInputStream();
		out = sock.getOutputStream();

		String header =
			"POST " + url.getFile() + " HTTP/1.1\r\n\r\n";
		out.write(header.getBytes());
		out.flush();
	}
}

public InputStream getInputStream()
	throws IOException
{
	connect();

	// The header is skipped only once, however many times the stream is requested.
	if (!headerRead) {
		HTTPUtils.readHeader(in);
		headerRead = true;
	}

	return in;
}

public OutputStream getOutputStream()
	throws IOException
{
	connect();
	return out;
}

}
