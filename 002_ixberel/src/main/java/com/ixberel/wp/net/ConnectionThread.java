/*
 * Opens the download side of a server connection and then reads frames from it on its own thread.
 * start first builds the connection in the calling thread: either a proxy CONNECT tunnel or one of
 * three transports chosen by owner.networkType. It sends the conference name as a serialized
 * object and wraps the reply stream according to owner.transportMode. run then hands each frame to
 * the owner until this thread is no longer owner.primaryReader or a read call returns false.
 */
package com.ixberel.wp.net;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;

/**
 * Opens the download connection to the server and reads incoming frames from it.
 */

class ConnectionThread
      extends Thread {
   /**
    * Holds the same stream as objectInput or dataInput, whichever transportMode 7 or 8 selected;
    * run closes it after the loop ends normally.
    */
   InputStream input;
   ObjectInputStream objectInput;
   DataInputStream dataInput;

   /**
    * Shared configuration and state; its primaryReader field decides whether run keeps reading.
    */
   final NetConfig owner;

   public ConnectionThread(NetConfig netconfig) {
      owner = netconfig;
   }

   // Stops the read loop: this thread is no longer the primary reader.
   public void detach() {
      // run checks primaryReader only between frames, so a read that is already blocked finishes
      // before the loop sees this change.
      owner.primaryReader = null;
   }

   @Override
   public void start() {
      // The connection is opened in the caller's thread before super.start, so the stream fields
      // are set before run begins; Thread.start makes those writes visible to the new thread.
      if (owner.usingProxy) {
         openProxyConnection();
      } else {
         openConnection();
      }
      super.start();
   }

   void openConnection() {
      if (owner.verbose) {
         System.out.println("call DLT::openConnection");
      }
      try {
         String down = PathEncoder.encode(owner.userInfo.getKey());
         String name = PathEncoder.encode(owner.conferenceName);

         // The path carries the encoded user key and conference name; this URL serves transports 0
         // and 2, while type 1 writes the same path by hand.
         URL url = new URL("http://" + owner.currentServer() + "/wpsdl" + owner.transportLabel + "/" + down + "/" + name);
         UrlStreamReader sslUrlS = null;
         URLConnection con = null;
         Socket sock = null;
         OutputStream out = null;
         if (owner.networkType == 1) {
            if (owner.verbose) {
               System.out.println("call DLT::openConnection 1");
            }
            URL serverUrl = new URL("http://" + owner.currentServer());
            // With a proxy host and a nonzero port the socket goes to the proxy, and the request
            // line below then names the server in absolute form.
            if (owner.proxyHost != null && owner.proxyPort != 0) {
               sock = new Socket(owner.proxyHost, owner.proxyPort);
            } else {
               sock = new Socket(serverUrl.getHost(), serverUrl.getPort());
            }

            sock.setTcpNoDelay(true);

            out = sock.getOutputStream();
            String s = "POST ";
            if (owner.proxyHost != null && owner.proxyPort != 0) {
               s += "http://" + owner.currentServer();
            }
            s += "/wpsdl" + owner.transportLabel + "/" + down + "/" + name + " HTTP/1.1\r\n";
            s += "User-Agent: STWP\r\n";
            s += "Content-Length: 999999999999\r\n";
            s += "Host: " + serverUrl.getHost() + ":" + serverUrl.getPort() + "\r\n";
            // Adds nothing when ProxyAuthenticator holds no credentials.
            s += ProxyAuthenticator.authorizationHeader();
            s += "\r\n";
            out.write(s.getBytes());
            out.flush();

            if (owner.verbose) {
               System.out.println("call DLT::openConnection 3");
            }
         } else if (owner.networkType == 0) {
            sslUrlS = new UrlStreamReader(url, NetConfig.sslEnabled);
            sslUrlS.setBuffered(true);
            out = sslUrlS.getOutputStream();
         } else if (owner.networkType == 2) {
            SslUrlConnection ssl = new SslUrlConnection(url);
            con = ssl;
            // Proxy settings and credentials are passed only when ProxyDetector has flagged a
            // proxy.
            if (ProxyDetector.proxyDetected) {
               ssl.setProxyMode(true);
               ssl.setProxyHost(owner.proxyHost);
               ssl.setProxyPort(owner.proxyPort);
               ssl.addHeader(ProxyAuthenticator.getCredentials());
            }
            out = con.getOutputStream();
         }
         // The conference name goes out as the first serialized object; flush is needed because
         // the BufferedOutputStream would otherwise hold back the stream header and the object.
         ObjectOutputStream objectOut = new ObjectOutputStream(new BufferedOutputStream(out));
         objectOut.writeObject(owner.conferenceName);
         objectOut.flush();
         InputStream is;
         if (owner.networkType == 1) {
            is = sock.getInputStream();
            // The raw socket receives the HTTP response headers itself; they are consumed byte by
            // byte so the object or data stream starts exactly at the body.
            HttpHeaderReader.skipHttpHeaders(is);
         } else {
            if (owner.networkType == 0) {
               is = sslUrlS.getInputStream();
            } else {
               is = con.getInputStream();
            }
         }
         // Mode 7 expects Java serialization, and the ObjectInputStream constructor blocks until
         // it reads the peer's stream header; mode 8 reads raw frames.
         if (owner.transportMode == 7) {
            objectInput = new ObjectInputStream(is);
            input = objectInput;
         } else if (owner.transportMode == 8) {
            dataInput = new DataInputStream(is);
            input = dataInput;
         }
      } catch (Exception ex) {
         // Failures are printed and not rethrown, so start still launches the thread.
         ex.printStackTrace();
      }
      if (owner.verbose) {
         System.out.println("call DLT::openConnection");
      }
   }

   void openProxyConnection() {
      try {
         Socket sock = new Socket(owner.proxyHost, owner.proxyPort);

         sock.setTcpNoDelay(true);

         OutputStream out = sock.getOutputStream();

         // A CONNECT to the server host and port opens a tunnel through the proxy; plain HTTP to
         // the server then runs inside it.
         String s = "CONNECT " + owner.currentServerWithPort() + " HTTP/1.1\r\n";
         // Add the proxy credentials if any were entered.
         owner.statusText = ProxyAuthenticator.getCredentials();
         // The credentials are kept in owner.statusText, replacing whatever it held; null or empty
         // means no header is added.
         if (owner.statusText != null && !"".equals(owner.statusText)) {
            s += "Proxy-Authorization: " + owner.statusText + "\r\n";
         }
         s += "\r\n";
         out.write(s.getBytes());
         out.flush();

         InputStream is = sock.getInputStream();
         // Skip the proxy's CONNECT response headers.
         HttpHeaderReader.skipHttpHeaders(is);

         String down = PathEncoder.encode(owner.userInfo.getKey());
         String name = PathEncoder.encode(owner.conferenceName);
         // Inside the tunnel this POST has only a request line and no headers.
         String str = "POST /wpsdl" + owner.transportLabel + "/" + down + "/" + name + " HTTP/1.1\r\n";
         str += "\r\n";
         out.write(str.getBytes());
         out.flush();

         ObjectOutputStream objectOut = new ObjectOutputStream(new BufferedOutputStream(out));
         objectOut.writeObject(owner.conferenceName);
         objectOut.flush();
         // Skip HTTP headers.
         HttpHeaderReader.skipHttpHeaders(is);

         if (owner.transportMode == 7) {
            objectInput = new ObjectInputStream(is);
            input = objectInput;
         } else if (owner.transportMode == 8) {
            dataInput = new DataInputStream(is);
            input = dataInput;
         }

      } catch (Exception ex) {
         ex.printStackTrace();
      }
      if (owner.verbose) {
         System.out.println("call DLT::openConnection");
      }
   }

   /**
    * Reads frames while this thread is the primary reader and the read calls ask to go on.
    */

   @Override
   public void run() {
      try {

         // The loop ends when owner.primaryReader stops referring to this thread, or when a read
         // call returns false.
         while (owner.primaryReader == this) {
            boolean changed;

            if (owner.transportMode == 7) {
               changed = owner.readObjectFrame(objectInput);
            } else {
               // Any mode other than 7 or 8 yields true without reading, so in that case only the
               // primaryReader check ends the loop.
               changed = owner.transportMode != 8 || owner.readRawFrame(dataInput);
            }
            if (!changed) {
               break;
            }

         }

         // The stream is closed only on a normal exit; an exception skips the close and reports
         // the failure instead.
         input.close();
      } catch (Exception ex) {
         ex.printStackTrace();
         // Listeners get a GroupServerEvent whose source is this thread, with type 0 and null data
         // from the one-argument constructor.
         owner.fireDownLinkFailed(new GroupServerEvent(this));
      }
   }
}
