package com.ixberel.wp.net;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;

class MessageSender extends Thread {

  final NetConfig client;

  int msgType;

  Object payload;

  public MessageSender(NetConfig client, int msgType, Object payload) {
    this.client = client;
    this.msgType = msgType;
    this.payload = payload;
  }

  public void run() {

    InputStream in = null;
    Socket sk = null;

    try {

      String key = PathEncoder.encode(client.userInfo.getKey());
      String user = PathEncoder.encode(client.conferenceName);
      String url = null;

      OutputStream out = null;
      UrlStreamReader usr = null;
      URLConnection urlc = null;

      if (client.usingProxy) {

        sk = new Socket(client.proxyHost, client.proxyPort);
        sk.setTcpNoDelay(true);
        out = sk.getOutputStream();

        String cmd = "CONNECT " + client.currentServerWithPort()
            + " HTTP/1.1\r\n";
        client.statusText = ProxyAuthenticator.getCredentials();
        if (client.statusText != null && !"".equals(client.statusText)) {
          cmd += "Proxy-Authorization: " + client.statusText + "\r\n";
        }
        cmd += "\r\n";
        out.write(cmd.getBytes());
        out.flush();
        HttpHeaderReader.skipHttpHeaders(sk.getInputStream());

        url = "/wpsuol" + client.transportLabel + "/" + key + "/" + user;
        cmd = "POST " + url + " HTTP/1.1\r\n\r\n";
        out.write(cmd.getBytes());
        out.flush();

      } else {

        url = "http://" + client.currentServer() + "/wpsuol"
            + client.transportLabel + "/" + key + "/" + user;
        URL u = new URL(url);

        // 1: raw socket, 0: native URL connection, 2: SSL URL connection
        if (this.client.networkType == 1) {

          URL ul = new URL("http://" + client.currentServer());

          if (client.proxyHost != null && client.proxyPort != 0) {

            sk = new Socket(client.proxyHost, client.proxyPort);

          } else {
            sk = new Socket(ul.getHost(), ul.getPort());
          }

          sk.setTcpNoDelay(true);
          out = sk.getOutputStream();

          String header = "POST ";
          if (client.proxyHost != null && client.proxyPort != 0) {
            header += "http://" + client.currentServer();
          }
          header += "/wpsuol" + client.transportLabel + "/" + key + "/"
              + user + " HTTP/1.1\r\n";
          header += "User-Agent: STWP\r\n";
          header += "Content-Length: 999999999999\r\n";
          header += "Host: " + ul.getHost() + ":" + ul.getPort() + "\r\n";
          header += ProxyAuthenticator.authorizationHeader();
          header += "\r\n";

          out.write(header.getBytes());
          out.flush();

        } else if (this.client.networkType == 0) {
          usr = new UrlStreamReader(u, NetConfig.sslEnabled);
          usr.setBuffered(true);
          out = usr.getOutputStream();

        } else if (this.client.networkType == 2) {
          SslUrlConnection suc = new SslUrlConnection(u);
          urlc = suc;
          if (ProxyDetector.proxyDetected) {
            suc.setProxyMode(true);
            suc.setProxyHost(client.proxyHost);
            suc.setProxyPort(client.proxyPort);
            suc.addHeader(ProxyAuthenticator.getCredentials());
          }
          out = urlc.getOutputStream();
        }
      }

      if (client.transportMode == 7) {

        ObjectOutputStream oos = new ObjectOutputStream(
            new BufferedOutputStream(out));

        oos.writeByte(msgType);
        oos.writeObject(payload);
        oos.writeByte(0x7F);
        oos.flush();

      } else if (client.transportMode == 8) {

        DataOutputStream dos = new DataOutputStream(new BufferedOutputStream(
            out));

        Message msg = new Message(msgType, payload);
        client.writeRawMessage(dos, msg);
        dos.writeByte(0xFF);
        dos.flush();
      }

      if (client.usingProxy) {

        in = sk.getInputStream();
        HttpHeaderReader.skipHttpHeaders(in);

      } else if (this.client.networkType == 1) {

        in = sk.getInputStream();
        HttpHeaderReader.skipHttpHeaders(in);

      } else if (this.client.networkType == 0) {

        in = usr.getInputStream();

      } else if (this.client.networkType == 2) {

        in = urlc.getInputStream();

      }

      byte[] msg = new byte[2];
      in.read(msg);
      in.close();
      in = null;

    } catch (Exception e) {
      e.printStackTrace();
      try {
        if (sk != null)
          sk.close();
        in.close();
        in = null;
      } catch (Exception ex) {
      }
      client.fireLinkFailed(new GroupServerEvent(this));
    }

  }

}
