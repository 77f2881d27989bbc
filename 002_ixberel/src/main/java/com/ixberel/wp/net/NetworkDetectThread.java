package com.ixberel.wp.net;

import com.ixberel.wpcommon.SCConsts;
import com.ixberel.wpcommon.SCMsgTypes;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;

/**
 * Asks the server which address it sees this client at (CS_Detect, answered by SC_ClientIP),
 * sets the network type from it and hands the address to the connection, which then reports
 * the detected network.
 */
class NetworkDetectThread extends Thread {

  final NetConfig owner;

  public NetworkDetectThread(NetConfig owner) {
    this.owner = owner;
  }

  public void run() {
    String local = null;
    try {
      local = InetAddress.getLocalHost().getHostAddress();
    } catch (Exception e) {
    }
    String ip = null;
    if (owner.networkType == 1 && !owner.usingProxy) {
      try {
        ip = askClientIP();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    synchronized (owner.networkInfo) {
      if (ip != null && ip.equals(local)) {
        owner.networkInfo.type = SCConsts.INTERNET;
      } else {
        owner.networkInfo.type = SCConsts.INSIDE_FIREWALL;
      }
    }
    owner.handleServerCode(SCMsgTypes.SC_ClientIP, ip != null ? ip : local);
  }

  String askClientIP() throws Exception {
    URL url = new URL("http://" + owner.currentServer());
    Socket sock;
    String path = "/wpsudol" + owner.transportLabel + "/dummy/dummy";
    if (owner.proxyHost != null && owner.proxyPort != 0) {
      sock = new Socket(owner.proxyHost, owner.proxyPort);
      path = "http://" + owner.currentServer() + path;
    } else {
      sock = new Socket(url.getHost(), url.getPort());
    }
    try {
      OutputStream out = sock.getOutputStream();
      String header = "POST " + path + " HTTP/1.0\r\n"
          + ProxyAuthenticator.authorizationHeader()
          + "Content-Length: 0\r\n\r\n";
      out.write(header.getBytes());
      InputStream in = sock.getInputStream();
      if (owner.transportMode == 7) {
        ObjectOutputStream oos = new ObjectOutputStream(new BufferedOutputStream(out));
        oos.writeByte(20);
        oos.writeObject("");
        oos.writeByte(0x7F);
        oos.flush();
        HttpHeaderReader.skipHttpHeaders(in);
        ObjectInputStream ois = new ObjectInputStream(in);
        ois.setObjectInputFilter(Serializer.filter);
        if (ois.readByte() == 1) {
          return (String) ois.readObject();
        }
      } else {
        DataOutputStream dos = new DataOutputStream(new BufferedOutputStream(out));
        owner.writeRawMessage(dos, new Message(SCMsgTypes.CS_Detect, ""));
        dos.writeByte(0xFF);
        dos.flush();
        HttpHeaderReader.skipHttpHeaders(in);
        DataInputStream dis = new DataInputStream(in);
        dis.readByte();
        if (dis.readShort() == 1) {
          byte[] data = new byte[dis.readInt()];
          dis.readFully(data);
          return (String) Serializer.toObject(data);
        }
      }
      return null;
    } finally {
      sock.close();
    }
  }

}
