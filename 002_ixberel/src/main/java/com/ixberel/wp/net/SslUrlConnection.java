package com.ixberel.wp.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class SslUrlConnection extends URLConnection {
  JNISSLSocket socket;
	InputStream input;
	OutputStream output;
	boolean connected = false;
  boolean headerSkipped = false;

	public SslUrlConnection(URL url) {
		super(url);
		try {
			socket = new JNISSLSocket(url.getHost(), url.getPort());
		} catch(Exception e) {
			socket = null;
      e.printStackTrace();
		}
	}

  public void setProxyMode(boolean proxyMode) {
    socket.setUseProxy(proxyMode);
  }

  public void setProxyHost(String proxyHost) {
    socket.setProxyHost(proxyHost);
  }

  public void setProxyPort(int proxyPort) {
    socket.setProxyPort(proxyPort);
  }

  public void addHeader(String header) {
    socket.setAuthValue(header);
  }

	public void connect() throws IOException {
		if(!connected) {
			connected = true;
        if (socket == null) {
          throw new IOException("failed to setup ssl socket");
        }
        socket.connect();
        input = socket.getInputStream();
        output = socket.getOutputStream();
        String sexpr = "POST " + url.getFile() + " HTTP/1.1\r\n" +
            "\r\n";
        output.write(sexpr.getBytes());
        output.flush();
		}
	}

	public InputStream getInputStream() throws IOException {
		connect();
    if (!headerSkipped) {
      HttpHeaderReader.skipHttpHeaders(input);
      headerSkipped = true;
    }
		return input;
	}

	public OutputStream getOutputStream() throws IOException {
		connect();
		return output;
	}
}
