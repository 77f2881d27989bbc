package com.ixberel.wp.net;

import com.ixberel.jni.net.NURLConnection;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class UrlStreamReader {

  URL url;

  InputStream input;

  ByteArrayOutputStream output = new ByteArrayOutputStream();

  NURLConnection connection = new NURLConnection();

  boolean buffered = false;

  boolean connected = false;

  boolean secure = false;

  public UrlStreamReader(URL url, boolean secure) {
    this.url = url;
    this.secure = secure;
  }

  public void setBuffered(boolean buffered) {
    this.buffered = buffered;
  }

  public void disconnect() throws java.io.IOException {
    connection.close();
  }

  public OutputStream getOutputStream() {
    return output;
  }

  public InputStream getInputStream() throws java.io.IOException {
    if (!connected) {
      if (buffered) {
        connection.httpPost(url, secure, output.toByteArray());
      } else {
        connection.httpGet(url, secure);
      }
      input = new JNIInputStream(connection);
      connected = true;
    }
    return input;
  }

}
