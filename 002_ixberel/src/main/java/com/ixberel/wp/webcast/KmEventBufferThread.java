/*
 * Gathers byte chunks passed to append into one buffer, then sends them as a single packet of type
 * 'A' through serverConn to the screenPresenter's temporary ID.
 */
package com.ixberel.wp.webcast;

import com.ixberel.wp.net.Packet;

class KmEventBufferThread extends Thread
{
  /**
   * Holds the bytes still waiting to be sent; null means the buffer is empty, and run() waits on
   * that condition.
   */
  byte[] data = null;
  final WCWPPanel adaptee;
  long timeToSend = 0;
  int sentCount = 0;

  KmEventBufferThread(WCWPPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void run()
  {
    while (adaptee.kmEventBufferThread == this)
    {
      synchronized (this)
      {
        // The wait is repeated until data is non-null; append sets data and calls notifyAll when
        // the first chunk of a new batch arrives.
        while (data == null)
        {
          try
          {
            wait();
          }
          catch (Exception e)
          {
          }
        }
      }

      try
      {
        // This 100 ms pause lets later appends join the batch, so chunks of 3 and 5 bytes arriving
        // close together go out as one 8-byte packet.
        sleep(100);
      }
      catch (Exception e)
      {
      }

      synchronized (this)
      {
        // send it
        Packet p = new Packet(data);
        p.type = 'A';
        p.dest = adaptee.screenPresenter.getTmpID();

        adaptee.serverConn.send(p);
        timeToSend = 0;
        // Resetting data to null makes the next append start a new batch and wake the thread
        // again.
        data = null;
        sentCount++;
      }
    }
  }

  public synchronized void append(byte[] newData)
  {
    if (data == null)
    {
      data = newData;

      timeToSend = System.currentTimeMillis() + 100;
      notifyAll();
    }
    else
    {
      // The old bytes are copied first and the new bytes placed after them, which keeps the chunks
      // in the order they were appended.
      int oldLength = data.length;
      byte[] combineData = new byte[oldLength + newData.length];

      System.arraycopy(data, 0, combineData, 0, oldLength);
      System.arraycopy(newData, 0, combineData, oldLength, newData.length);

      data = combineData;
      combineData = null;
    }
  }
}
