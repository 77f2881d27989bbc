package com.ixberel.wp.net;

import com.ixberel.wp.util.ByteUtils;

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
      ByteUtils.put(ackReply, 0, (client.connectionCode).shortValue());
      ByteUtils.put(ackReply, 2, client.userInfo.tmpID);
      ByteUtils.put(ackReply, 4, client.userInfo.tmpID);
      ByteUtils.put(ackReply, 6, 'u');
      ByteUtils.put(ackReply, 8, 0);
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

          byte[] data = new byte[pk.length + 12];
          ByteUtils.put(data, 0, (client.connectionCode).shortValue());
          ByteUtils.put(data, 2, client.userInfo.tmpID);
          ByteUtils.put(data, 4, pk.seq);
          ByteUtils.put(data, 6, pk.flags);
          ByteUtils.put(data, 8, pk.length);
          if (pk.length > 0) {
            System.arraycopy(pk.data, pk.offset, data, 12, pk.length);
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
