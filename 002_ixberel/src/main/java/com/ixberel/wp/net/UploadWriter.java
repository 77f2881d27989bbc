/*
 * Sends queued messages to the server over one long-lived upload request. start opens a socket,
 * directly or through the configured proxy, and writes a chunked POST header before the thread
 * runs. run then takes messages from owner.messageQueue and passes each to owner.writeMessage.
 * When owner.secondaryReader no longer refers to this writer, it closes its streams and exits.
 */
package com.ixberel.wp.net;

import com.ixberel.wpcommon.SCMsgTypes;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;

class UploadWriter
      extends ConnectionWriter {
   DataOutputStream out = null;
   Socket socket2 = null;
   final NetConfig owner;

   public UploadWriter(NetConfig netconfig) {
      super(netconfig);
      owner = netconfig;
   }

   @Override
   public void start() {
      openConnection();
      super.start();
   }

   @Override
   void openConnection() {
      try {
         URL url = new URL("http://" + owner.currentServer());

         if (owner.proxyHost != null && owner.proxyPort != 0) {
            socket2 = new Socket(owner.proxyHost, owner.proxyPort);
         } else {
            socket2 = new Socket(url.getHost(), url.getPort());
         }

         socket2.setTcpNoDelay(true);
         OutputStream outputstream = socket2.getOutputStream();

         String upKey = PathEncoder.encode(owner.userInfo.getKey());
         String upName = PathEncoder.encode(owner.conferenceName);
         
         String s = "POST ";
         // When going through a proxy, the request line uses the absolute server URL, matching the
         // socket opened to the proxy.
         if (owner.proxyHost != null && owner.proxyPort != 0) {
            s = s + "http://" + owner.currentServer();
         }
         s = s + "/wpsulc/" + upKey + "/" + upName +" HTTP/1.1\r\n";

         s = s + "User-Agent: STWP\r\n";
         s = s + "Host: " + url.getHost() + ":" + url.getPort() + "\r\n";
         s = s + ProxyAuthenticator.authorizationHeader();
         // Chunked encoding means no body length is declared up front; the messages follow as the
         // body.
         s = s + "Transfer-Encoding: chunked\r\n";
         s = s + "\r\n";

         outputstream.write(s.getBytes());
         outputstream.flush();

         out = new DataOutputStream(new BufferedOutputStream(outputstream));
      } catch (Exception e) {
         out = null;
         e.printStackTrace();
      }
   }

   @Override
   public void run() {
      while (true) {
         Object msg;
         boolean replaced;
         // The replacement check and the take share the queue's lock, and wait releases that lock
         // until another thread notifies; continue then repeats both checks.
         synchronized (owner.messageQueue) {
            replaced = owner.secondaryReader != this;
            msg = replaced ? null : owner.messageQueue.take();

            if (msg == null && !replaced) {

               try {
                  owner.messageQueue.wait();
               } catch (Exception e) {
               }
               continue;
            }
         }

         // Cleanup runs outside the lock; close errors are ignored and both fields are cleared.
         if (replaced) {
            if (rawStream != null) {
               try {
                  rawStream.close();
               } catch (Exception e) {
               }
               rawStream = null;
            }
            if (socket2 != null) {
               try {
                  socket2.close();
               } catch (Exception e) {
               }

               socket2 = null;
            }
            break;
         }

         // When the size read after a take is exactly 90, the owner is told that download
         // congestion is solved.
         if (owner.messageQueue.size() == 90) {
            owner.handleServerCode(SCMsgTypes.SC_DLCongestionSolved, "");
         }
         try {
            owner.writeMessage(out, msg);
         } catch (Exception e) {
             rawStream = null;
             e.printStackTrace();
         }
      }
   }

}
