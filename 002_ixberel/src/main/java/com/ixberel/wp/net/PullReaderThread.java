package com.ixberel.wp.net;

import com.ixberel.wpcommon.PollingRequest;
import com.ixberel.wpcommon.SCMsgTypes;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;

/**
 * Connect mode "pull": instead of standing links, once a second sends what is queued and
 * CS_Polling on a one-shot upload and reads the frames that the server returns for this
 * client, up to the end byte.
 */
class PullReaderThread extends Thread {

  final NetConfig owner;

  boolean reading = true;

  public PullReaderThread(NetConfig owner) {
    this.owner = owner;
  }

  public void stopReading() {
    reading = false;
    interrupt();
  }

  public void run() {
    while (reading) {
      try {
        poll();
      } catch (Exception e) {
        e.printStackTrace();
        owner.fireDownLinkFailed(new GroupServerEvent(this));
        return;
      }
      try {
        sleep(1000);
      } catch (InterruptedException e) {
      }
    }
  }

  void poll() throws Exception {
    PollingRequest req = owner.pollingRequest;
    if (req == null) {
      req = new PollingRequest(owner.conferenceName);
    }
    req.userInfo = owner.userInfo;
    String key = PathEncoder.encode(owner.userInfo.getKey());
    String name = PathEncoder.encode(owner.conferenceName);
    URL url = new URL("http://" + owner.currentServer());
    Socket sock;
    String path = "/wpsuol8/" + key + "/" + name;
    if (owner.proxyHost != null && owner.proxyPort != 0) {
      sock = new Socket(owner.proxyHost, owner.proxyPort);
      path = "http://" + owner.currentServer() + path;
    } else {
      sock = new Socket(url.getHost(), url.getPort());
    }
    try {
      OutputStream out = sock.getOutputStream();
      String header = "POST " + path + " HTTP/1.1\r\n"
          + "User-Agent: STWP\r\n"
          + "Content-Length: 999999999999\r\n"
          + "Host: " + url.getHost() + ":" + url.getPort() + "\r\n"
          + ProxyAuthenticator.authorizationHeader()
          + "\r\n";
      out.write(header.getBytes());
      DataOutputStream dos = new DataOutputStream(new BufferedOutputStream(out));
      Object msg;
      while ((msg = owner.messageQueue.take()) != null) {
        owner.writeRawMessage(dos, msg);
      }
      owner.writeRawMessage(dos, new Message(SCMsgTypes.CS_Polling, req));
      dos.writeByte(0xFF);
      dos.flush();
      DataInputStream dis = new DataInputStream(sock.getInputStream());
      HttpHeaderReader.skipHttpHeaders(dis);
      while (reading && owner.readRawFrame(dis)) {
      }
    } finally {
      sock.close();
    }
  }

}
