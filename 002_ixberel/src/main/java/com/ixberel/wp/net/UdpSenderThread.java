package com.ixberel.wp.net;

import com.ixberel.wp.util.BitsUtil;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.URL;

class UdpSenderThread extends Thread {

  NetConfig client;

  DatagramSocket socket;

  InetAddress address;

  int port;

  public void start() {
    try {

      URL u = new URL("http://" + client.currentServer());
      address = InetAddress.getByName(u.getHost());
      port = u.getPort();

      socket = new DatagramSocket();

      byte[] ackReply = new byte[12];
      BitsUtil.put(ackReply, 0, (client.connectionCode).shortValue());
      BitsUtil.put(ackReply, 2, client.userInfo.tmpID);
      BitsUtil.put(ackReply, 4, client.userInfo.tmpID);
      BitsUtil.put(ackReply, 6, 'u');
      BitsUtil.put(ackReply, 8, 0);
      DatagramPacket reply = new DatagramPacket(ackReply, ackReply.length, address, port);
      socket.send(reply);

    } catch (Exception e) {
      e.printStackTrace();
    }
    super.start();
  }

  public void run() {
    while (true) {
      Object packet;
      synchronized (client.messageQueue) {
        packet = client.messageQueue.takeUrgent();
        if (packet == null) {
          try {
            client.messageQueue.wait();
          } catch (Exception e) {
          }
          continue;
        }
      }

      try {

        if (packet instanceof Packet) {

          Packet pk = (Packet) packet;

          byte[] data = new byte[pk.len + 12];
          BitsUtil.put(data, 0, (client.connectionCode).shortValue());
          BitsUtil.put(data, 2, client.userInfo.tmpID);
          BitsUtil.put(data, 4, pk.dest);
          BitsUtil.put(data, 6, pk.type);
          BitsUtil.put(data, 8, pk.len);
          if (pk.len > 0) {
            System.arraycopy(pk.data, pk.off, data, 12, pk.len);
          }

          DatagramPacket dp = new DatagramPacket(data, data.length, address, port);
          socket.send(dp);

        } else if (packet instanceof Message) {
        }

      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

}
