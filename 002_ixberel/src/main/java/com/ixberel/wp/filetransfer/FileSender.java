/*
 * Sends one file at a time as packets on a background thread at a throttled rate, handing each
 * packet to listeners to transmit. The order of use is: start launches the thread, queueFile
 * records a path and command, and beginSending hands the path to the thread and wakes it. For each
 * file the thread sends an 'X' packet with a serialized FileInfo, then 'Y' data packets, then a
 * one-byte 'Z'. It fires started, progress and completed events along the way. stop clears
 * sendThread, and the thread exits once it sees that it is no longer that thread.
 */
package com.ixberel.wp.filetransfer;

import com.ixberel.wp.net.Packet;
import com.ixberel.wpcommon.FileInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

public class FileSender implements Runnable
{
  String queuedPath = null;

  public void start()
  {
    if (running) return;
    running = true;
    sendThread = new Thread(this);
    sendThread.start();
  }

  public void stop()
  {
    if (!running) return;
    running = false;
    // The thread compares itself with sendThread, so clearing it and then waking the wait is what
    // makes run exit.
    sendThread = null;
    synchronized (lock)
    {
      lock.notifyAll();
    }
  }

  public void setPaused(boolean p)
  {
    paused = p;
  }

  public void queueFile(String path, int cmd)
  {
    // Does not wake the thread; nothing is sent until beginSending copies this path into filePath.
    queuedPath = path;
    command = cmd;
  }

  public void beginSending()
  {
    filePath = queuedPath;
    synchronized (lock)
    {
      lock.notifyAll();
    }
  }

  public void cancel()
  {
    // The loop stops reading, still sends 'Z', but skips the completion event. The receiver then
    // sees a short byte count and reports an abort.
    transferActive = false;
  }

  public void setSpeed(int bps)
  {
    // Works out to bps / 8, clamped to at least 1. Example: 6400 gives 800, and getSpeed returns
    // 800 * 8 = 6400. Any value below 8 truncates to 0 and becomes 1.
    speedLevel = (int)(bps / 64f * 8f);
    if (speedLevel == 0) speedLevel = 1;
  }

  public int getSpeed()
  {
    return (int)(speedLevel / 8f * 64f);
  }

  String filePath = null;
  Thread sendThread = null;
  boolean running = false;
  boolean transferActive = false;
  FileInfo fileInfo;
  long bytesSent = 0;
  int command = 1;
  boolean paused = false;
  Object lock = new Object();
  int speedLevel = 8;
  long nextSendTime = 0;

  public void run()
  {
    boolean stopped = false;
    while (true)
    {
      synchronized (lock)
      {
        // Loops so that a wake-up with no file queued goes back to waiting. A thread that is no
        // longer sendThread leaves instead.
        while (filePath == null)
        {
          if (Thread.currentThread() == sendThread)
          {
            try
            {
              lock.wait();
            }
            catch (Exception e)
            {}
          }
          else
          {
            stopped = true;
            break;
          }
        }
      }

      if (stopped) break;

      try
      {
        transferActive = true;
        File file = new File(filePath);
        // Cleared as soon as it is taken, on success or error, so a file queued by beginSending
        // during this one is sent next.
        filePath = null;
        InputStream is = new FileInputStream(file);

        fileInfo = new FileInfo(file.getName(), file.length(), command);

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bos);

        oos.writeObject(fileInfo);
        oos.flush();
        oos.close();

        Packet p = new Packet(bos.toByteArray());

        bytesSent = 0;

        p.type = 'X';

        firePacketSending(new FileSenderEvent(this, p));
        throttle(p.length);

        fireStarted(new FileSenderEvent(this, fileInfo));

        // Chunk size is fixed for the whole file at 100 * speedLevel bytes. With the default of 8,
        // each 800-byte chunk is paced to 800 / 8 = 100 ms.
        byte buffer[] = new byte[speedLevel * 100];
        for (; ; )
        {
          // Checked before each read, so stop ends the file mid-stream with no 'Z' packet.
          if (Thread.currentThread() != sendThread)
          {
            stopped = true;
            break;
          }

          if (!transferActive) break;

          int n = is.read(buffer);
          if (n == -1) break;
          if (n > 0)
          {
            byte chunk[] = new byte[n];
            System.arraycopy(buffer, 0, chunk, 0, n);

            p = new Packet(chunk, 0, n);

            p.type = 'Y';

            firePacketSending(new FileSenderEvent(this, p));
            throttle(p.length);

            bytesSent += p.length;

            fireProgress(new FileSenderEvent(this, fileInfo, bytesSent));
          }
        }
        is.close();

        if (!stopped)
        {
          p = new Packet(new byte[1]);
          p.type = 'Z';
          firePacketSending(new FileSenderEvent(this, p));
          throttle(p.length);

          if (transferActive)
            fireCompleted(new FileSenderEvent(this, fileInfo));
        }
      }
      catch (Exception e)
      {
        // An exception skips 'Z', so no completion is reported.
        e.printStackTrace();
      }
    }
  }

  void throttle(int length)
  {
    long now = System.currentTimeMillis();
    // Waits length / speedLevel milliseconds from now, using integer division. The one-byte 'Z' at
    // speed level 8 therefore waits 0 ms.
    nextSendTime = now + length / speedLevel;
    while (nextSendTime > now)
    {
      try
      {
        Thread.sleep(nextSendTime - now);
      }
      catch (Exception e)
      {}
      now = System.currentTimeMillis();
    }
    int cnt = 0;
    // A pause holds the sender at most 50 * 100 ms = 5 s after one packet. paused is then cleared,
    // so a longer pause needs setPaused(true) again.
    while (paused && cnt < 50)
    {
      cnt++;
      try
      {
        Thread.sleep(100);
      }
      catch (Exception e)
      {}
    }
    paused = false;
  }

  // Add a listener
  private transient Vector listeners;
  public synchronized void addListener(FileSenderListener fsl)
  {
    // Copy-on-write, as in FileReceiver: fire methods iterate a list that later additions never
    // change. Duplicates are ignored.
    Vector v = listeners == null ? new Vector(2) : (Vector)listeners.clone();

    if (!v.contains(fsl))
    {
      v.addElement(fsl);
      listeners = v;
    }
  }

  /**
   * Hand a packet to the listeners for sending.
   */
  protected void firePacketSending(FileSenderEvent e)
  {
    if (listeners != null)
    {
      Vector l = listeners;
      int cnt = l.size();
      for (int i = 0; i < cnt; i++)
      {
        ((FileSenderListener)l.elementAt(i)).packetSending(e);
      }
    }
  }

  /**
   * Send a transfer started notice.
   * A new file is being transferred.
   */
  protected void fireStarted(FileSenderEvent e)
  {
    if (listeners != null)
    {
      Vector l = listeners;
      int cnt = l.size();
      for (int i = 0; i < cnt; i++)
      {
        ((FileSenderListener)l.elementAt(i)).transferStarted(e);
      }
    }
  }

  /**
   * Send a transfer complete notice.
   * The file has been completely transferred.
   */
  protected void fireCompleted(FileSenderEvent e)
  {
    if (listeners != null)
    {
      Vector l = listeners;
      int cnt = l.size();
      for (int i = 0; i < cnt; i++)
      {
        ((FileSenderListener)l.elementAt(i)).transferCompleted(e);
      }
    }
  }

  /**
   * Report the file transfer progress.
   */
  protected void fireProgress(FileSenderEvent e)
  {
    if (listeners != null)
    {
      Vector l = listeners;
      int cnt = l.size();
      for (int i = 0; i < cnt; i++)
      {
        ((FileSenderListener)l.elementAt(i)).transferProgress(e);
      }
    }
  }
}
