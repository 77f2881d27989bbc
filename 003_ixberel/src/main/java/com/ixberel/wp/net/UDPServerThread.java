/*
 * Receives datagrams on UDP port 7780 in an endless loop and turns each one into a Packet. The
 * 8-byte header holds dest at offset 0, type at offset 2 and payload length at offset 4, and the
 * payload follows. Packets of type 'U' go to sc.sendP2PData; all others are raised through
 * sc.fireDataReceived.
 */
package com.ixberel.wp.net;

import com.ixberel.uc.api.platform.type.P2PMsgEvent;
import com.ixberel.wp.util.BitsUtil;

import java.net.DatagramPacket;
import java.net.DatagramSocket;

public class UDPServerThread extends Thread
{
	DatagramSocket udp_socket;
	ServerConnection sc;

	public void run() {
		try {
			udp_socket = new DatagramSocket(7780);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		while(true) {
			try {
				// A fresh 1024-byte buffer is used on each pass, and DatagramPacket truncates
				// anything longer.
				byte[] buf = new byte[1024];
				DatagramPacket packet = new DatagramPacket(buf, buf.length);
				udp_socket.receive(packet);
				processUDPPacket(packet);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	void processUDPPacket(DatagramPacket packet) {
		byte[] data = packet.getData();
		int length = packet.getLength();
		if(length < 8) {
			return;
		}

		Packet p = new Packet();
		p.dest = BitsUtil.getShort(data, 0);
		p.type = BitsUtil.getChar(data, 2);
		p.len = BitsUtil.getInt(data, 4);
		// Drops the packet when the declared length is larger than the bytes received after the
		// header.
		if(p.len > length - 8) {
			return;
		}
		if(p.len > 0) {
			p.data = new byte[p.len];
			System.arraycopy(data, 8, p.data, 0, p.len);
		}
		if(p.type == 'U') {
			sc.sendP2PData(p);
		}
		else {
			sc.fireDataReceived(new P2PMsgEvent(this, p));
		}
	}
}
