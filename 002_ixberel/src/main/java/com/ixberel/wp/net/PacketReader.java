/*
 * Opens the downlink for a conference, then reads its framed messages until this reader is
 * replaced or a stop message arrives. openConnection sends the conference name as a serialized
 * object in an HTTP POST. It does this over a raw socket when networkType is 1, or through
 * UrlStreamReader when it is 0, and keeps the response stream in input2. run reads that stream,
 * which arrives in hex-sized chunks tracked by remaining, and routes each message to keep-alive,
 * listeners or the sender queue. openConnection must come first, because run reads input2.
 */
package com.ixberel.wp.net;

import com.ixberel.uc.api.platform.type.P2PMsgEvent;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;

class PacketReader extends ConnectionThread {
  DataInputStream input2;
  /**
   * Bytes left in the current chunk; zero means the next line holds a new chunk size.
   */
  int remaining = 0;
  final NetConfig connection;

  public PacketReader(NetConfig connection) {
    super(connection);
    this.connection = connection;
  }

  void openConnection() {
    if (connection.verbose) {
      System.out.println("call CDLT::openConnection");
    }
    
    try {
      // Both values become segments of the request path, so they are path-encoded.
      String id = PathEncoder.encode(connection.userInfo.getKey());
      String enc_username = PathEncoder.encode(connection.conferenceName);
      URL url = new URL("http://" + connection.currentServer() + "/wpsdlc/" + id + "/" + enc_username);
      UrlStreamReader getCon = null;
      OutputStream rawStream = null;
      Socket socket = null;
      if (connection.networkType == 1) {
        URL dropurl = new URL("http://" + connection.currentServer());
        // Unless both a proxy host and a nonzero proxy port are set, the socket goes straight to
        // the server.
        if (connection.proxyHost == null || connection.proxyPort == 0) {
          socket = new Socket(dropurl.getHost(),dropurl.getPort());
        } else {
          socket = new Socket(connection.proxyHost,connection.proxyPort);
        }
        socket.setTcpNoDelay(true);
        rawStream = socket.getOutputStream();
        String line1 = "POST ";
        // Through a proxy, the request line carries the absolute URL, as HTTP proxies expect.
        if (connection.proxyHost != null && connection.proxyPort != 0) {
          line1 += "http://" + connection.currentServer();
        }
        line1 += "/wpsdlc"+"/" + id + "/" + enc_username +" HTTP/1.1\r\n";
        String DROP_HEADER=line1
            + "User-Agent: " + "STWP" + "\r\n"
            + "Content-Length: " + "999999999999" + "\r\n"
            + "Host: " + dropurl.getHost()+":"+dropurl.getPort() + "\r\n" 
            + ProxyAuthenticator.authorizationHeader() + "\r\n";
        rawStream.write(DROP_HEADER.getBytes());
        rawStream.flush();
      } else if (connection.networkType == 0) {
        getCon = new UrlStreamReader(url,NetConfig.sslEnabled);
        getCon.setBuffered(true);
        rawStream = getCon.getOutputStream();
      }
      ObjectOutputStream outputStream = new ObjectOutputStream(new java.io.BufferedOutputStream(rawStream));
      outputStream.writeObject(connection.conferenceName);
      outputStream.flush();
      // On the raw socket the stream stays open, because closing a socket's output stream closes
      // the socket whose input is read below.
      if (connection.networkType != 1) {
        outputStream.close();
      }
      if (connection.networkType == 1) {
        if (connection.verbose) {
          System.out.println("call CDLT::openConnection 4");
        }
        InputStream inpt = socket.getInputStream();
        // Response headers are skipped so that input2 starts at the first chunk-size line.
        HttpHeaderReader.skipHttpHeaders(inpt);
        input2 = new DataInputStream(inpt);
        if (connection.verbose) {
          System.out.println("call CDLT::openConnection 5");
        }
      } else if (connection.networkType == 0) {
        input2 = new DataInputStream(getCon.getInputStream());
      }
    } catch(Exception ex) {
      ex.printStackTrace();
    }
    if (connection.verbose) {
      System.out.println("end CDLT::openConnection");
    }
  }

  public void run() {
    try {
      // The loop ends once another reader becomes primary, after the message in progress is
      // finished.
      while (connection.primaryReader == this) {
        Packet packet;
        Envelope env;
        byte type;
        Object payload;
        if (remaining == 0) {
          // Chunk sizes are hexadecimal lines, as in HTTP chunked transfer encoding.
          remaining = Integer.parseInt(input2.readLine(), 16);
        }
        type = input2.readByte();
        // A raw packet has a type byte, a 2-byte dest, a 2-byte char type and a 4-byte length,
        // which make the 9 header bytes counted below.
        if (type == 99) {
          packet = new Packet();
          packet.dest = input2.readShort();
          packet.type = input2.readChar();
          packet.len = input2.readInt();
          if (packet.len > 0) {
            packet.data = new byte[packet.len];
            input2.readFully(packet.data,0,packet.len);
          }

          // Messages are expected to end exactly at a chunk end. For example, chunk size 1d (29)
          // with a 20-byte packet gives 29 - (9 + 20) = 0, so the two bytes closing the chunk are
          // skipped.
          remaining -= 9 + packet.len;
          if (remaining == 0) {
            input2.readByte();
            input2.readByte();
          }

          // A 'u' packet only marks the link alive, an 'N' packet goes to listeners, and every
          // other packet is queued for the sender thread.
          if (packet.type == 'u') {
            connection.setKeepAlive(true);
          } else if (packet.type == 'N') {
            connection.fireDataReceived(new P2PMsgEvent(this,packet));
          } else {
            connection.senderThread.enqueue(packet);
          }
        } else {
          // Any other type is an envelope: a 4-byte length and a serialized object, 5 header bytes
          // counting the type byte.
          int len = input2.readInt();
          byte[] content = new byte[len];
          input2.readFully(content);

          remaining -= 5 + len;
          if (remaining == 0) {
            input2.readByte();
            input2.readByte();
          }
          ObjectInputStream stm = new ObjectInputStream(new java.io.ByteArrayInputStream(content));
          stm.setObjectInputFilter(Serializer.filter);
          payload = stm.readObject();
          env = new Envelope(type,payload);
          connection.senderThread.enqueue(env);

          // Type 10 stops reading after its envelope has been queued.
          if (type == 10) {
            break;
          }
          stm.close();
          stm = null;
        }
      }
      input.close();
    } catch(Exception ex) {
      ex.printStackTrace();
      // Any read or decode error ends the loop and tells listeners that the downlink failed.
      connection.fireDownLinkFailed(new GroupServerEvent(this));
    }
  }
}
