/*
 * Delivers inbound items on its own thread in FIFO order: enqueue() appends to a Vector and wakes
 * run(). Envelopes go to the connection's server-code handler, and anything else is cast to Packet
 * for the data-received listeners. The loop runs while connection.senderThread is non-null;
 * shutdown() clears it and wakes the thread, and items still queued are dropped.
 */
package com.ixberel.wp.net;

import com.ixberel.uc.api.platform.type.P2PMsgEvent;

import java.util.Vector;

class MessageDispatcher extends Thread {
   Vector queue = new Vector();
   final NetConfig connection;

   public MessageDispatcher(NetConfig connection) {
      this.connection = connection;
   }

   public void shutdown() {
      connection.senderThread = null;
      synchronized(queue) {
         queue.notifyAll();
      }
   }

   public void run() {
      while (connection.senderThread != null) {
         Object obj;
         synchronized(queue) {
            while(queue.size() == 0 && connection.senderThread != null) {
               try {
                  queue.wait();
               } catch(Exception e) {
               }
            }
            if (connection.senderThread == null) {
               return;
            }
            obj = queue.elementAt(0);
            queue.removeElementAt(0);
         }
         // Delivery happens outside the lock, so enqueue() is not blocked while handlers run.
         if (obj instanceof Envelope) {
            Envelope env = (Envelope) obj;
            connection.handleServerCode(env.type, env.payload);
         } else {
            connection.fireDataReceived(new P2PMsgEvent(this, (Packet) obj));
         }
         
      }
   }
   public void enqueue(Object obj) {
      // Null items are ignored, so run() never dispatches null.
      if (obj == null) {
         return;
      }
      synchronized (queue) {
         queue.addElement(obj);
         queue.notifyAll();
      }
   }
}
