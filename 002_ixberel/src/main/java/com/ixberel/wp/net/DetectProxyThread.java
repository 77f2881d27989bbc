package com.ixberel.wp.net;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.Socket;

class DetectProxyThread extends Thread {

  String host;

  int port;

  int protocol = 7;

  public DetectProxyThread(String host, int port, int protocol) {
    this.host = host;
    this.port = port;
    this.protocol = protocol;
  }

  public void run() {
    OutputStream out = null;
    InputStream in = null;
    Socket ss = null;

    try {

      if (ProxyDetector.debug) {
        System.out.println("DetectProxyThread::run():0");
      }
      ss = new Socket(host, port);

      if (ProxyDetector.debug) {
        System.out.println("DetectProxyThread::run():1");
      }

      out = ss.getOutputStream();
      DataOutputStream dos = null;
      ObjectOutputStream oos = null;

      // protocol 7 sends Java-serialized objects, protocol 8 a framed data stream
      if (protocol == 7) {

        String header = "POST /wpsudol/dummy/dummy HTTP/1.0\r\n" + "Content-Length: 0\r\n\r\n";
        out.write(header.getBytes());

        oos = new ObjectOutputStream(new BufferedOutputStream(out));
        oos.writeByte(20);
        oos.writeObject("");
        oos.writeByte(0x7F);
        oos.flush();

      } else if (protocol == 8) {

        String header = "POST /wpsudol8/dummy/dummy HTTP/1.0\r\nContent-Length: 0\r\n\r\n";
        out.write(header.getBytes());

        dos = new DataOutputStream(new BufferedOutputStream(out));

        dos.writeByte((byte) 0xFE);
        dos.writeShort(20);
        byte[] data = Serializer.toByteArray("");
        dos.writeInt(data.length);
        dos.write(data, 0, data.length);
        dos.writeByte(0xFF);
        dos.flush();

      }

      if (ProxyDetector.debug) {
        System.out.println("DetectProxyThread::run():2");
      }
      in = ss.getInputStream();
      if (ProxyDetector.debug) {
        System.out.println("DetectProxyThread::run():3");
      }
      ProxyDetector.readHeaderBlock(in);

      // a direct answer of 1 means the server was reached without a proxy
      if (protocol == 7) {

        ObjectInputStream ois = new ObjectInputStream(in) {
          protected Class resolveClass(ObjectStreamClass desc)
              throws IOException, ClassNotFoundException {
            if (!String.class.getName().equals(desc.getName())) {
              throw new InvalidClassException(desc.getName(),
                  "unexpected class in response");
            }
            return super.resolveClass(desc);
          }
        };
        String obj = null;
        int msgResponse = ois.readByte();
        if (msgResponse == 1) {
          obj = (String) ois.readObject();
          ProxyDetector.proxyDetected = false;
        } else {
          ProxyDetector.proxyDetected = true;
        }
        ois.close();

      } else if (protocol == 8) {

        int msgResponse = 0;
        String obj = null;

        DataInputStream dis = new DataInputStream(in);
        dis.readByte();
        msgResponse = dis.readShort();
        if (msgResponse == 1) {
          int length = dis.readInt();
          byte[] data = new byte[length];
          dis.readFully(data, 0, length);
          obj = (String) Serializer.toObject(data);
          ProxyDetector.proxyDetected = false;
        } else {
          ProxyDetector.proxyDetected = true;
        }
        dis.close();
      }
      if (dos != null) {
        dos.close();
      }
      if (oos != null) {
        oos.close();
      }

      ss.close();

      if (ProxyDetector.debug) {
        System.out.println("DetectProxyThread::run():4");
      }

    } catch (Exception ex) {
      ProxyDetector.proxyDetected = true;
      ex.printStackTrace();
    }

    String str = System.getProperty("AlwaysUseProxy", "false");
    if (str.equals("true")) {
      ProxyDetector.proxyDetected = true;
    }

    synchronized (ProxyDetector.lock) {
      ProxyDetector.lock.notifyAll();
    }

  }

}
