/*
 * Runs a background worker thread that waits until a file is queued, then turns it into packets
 * handed to listeners. Each file yields an 'X' packet with the serialized FileInfo header, then
 * one 'Y' packet per read of up to 8092 bytes, then a one-byte 'Z' packet. Every packet reaches
 * the outside only through the listener callbacks. setFile records the next file and send hands it
 * to the worker under pauseLock. start and stop control the worker thread, cancel ends the current
 * file early, and setPaused holds the worker between packets.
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

public class FileSender2 implements Runnable {
  String currentFile = null;
  String nextFile = null;
  /**
   * The thread identity doubles as the stop signal. run compares Thread.currentThread() with this
   * field, so nulling it in stop, or replacing it in a later start, makes the old thread leave at
   * its next check.
   */
  Thread worker = null;
  boolean running = false;
  boolean sending = false;
  FileInfo fileInfo;
  long bytesSent = 0;
  /**
   * Only copied into the FileInfo header; the actual read size is fixed by the 8092-byte buffer in
   * run.
   */
  int chunkSize = 1;
  boolean paused = false;
  Object pauseLock = new Object();
  int interval = 800;
  long lastTime = 0L;

  public void start() {
    if (running) {
      return;
    }
    running = true;
    worker = new Thread(this);
    worker.start();
  }

  public void stop() {
    if (!running) {
      return;
    }
    running = false;
    worker = null;
    // Wakes a worker blocked in pauseLock.wait() so it can see that it is no longer the worker and
    // return.
    synchronized (pauseLock) {
      pauseLock.notifyAll();
    }
  }

  public void setPaused(boolean p) {
    paused = p;
  }

  /**
   * Does not begin a transfer; send must follow, and the chunk size is read when run builds the
   * header.
   */
  public void setFile(String filename, int chunkSize) {
    nextFile = filename;
    this.chunkSize = chunkSize;
  }

  public void send() {
    synchronized (pauseLock) {
      // If nextFile is still null, the worker wakes, finds currentFile null and goes back to
      // waiting.
      currentFile = nextFile;
      pauseLock.notifyAll();
    }
  }

  public void cancel() {
    // Makes the data loop break, but the 'Z' packet is still sent and only fireCompleted is
    // skipped. Calling it before run sets sending to true at the start of a file has no effect.
    sending = false;
  }

  public void run() {
    boolean aborted = false;
    while (true) {
      synchronized (pauseLock) {
        // wait() releases pauseLock, so send can take the lock and set currentFile. A thread that
        // has been replaced as worker sets aborted and ends run.
        while (currentFile == null) {
          if (Thread.currentThread() == worker) {
            try {
              pauseLock.wait();
            } catch (Exception x) {
            }
          } else {
            aborted = true;
            break;
          }
        }
      }
      if (aborted) {
        return;
      }
      // A local copy, because send may replace currentFile during the transfer; the clearing step
      // at the end relies on it.
      String sendingFile = currentFile;
      try {
        sending = true;
        File f = new File(sendingFile);
        InputStream input = new FileInputStream(f);
        fileInfo = new FileInfo(f.getName(), f.length(), chunkSize);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(fileInfo);
        oos.flush();
        oos.close();
        Packet packet = new Packet(baos.toByteArray());
        bytesSent = 0;
        packet.opcode = 'X';
        firePacketSending(new FileSenderEvent(this, packet));
        waitWhilePaused(packet.length);
        fireStarted(new FileSenderEvent(this, fileInfo));

        int bytesWritten;
        byte[] bChunk = new byte[8092];
        bytesWritten = 0;
        // The file length is read again on every pass. For example, a 20000-byte file gives reads
        // of 8092, 8092 and 3816 bytes, which makes three 'Y' packets.
        while (f.length() > bytesWritten) {
          if (Thread.currentThread() != worker) {
            aborted = true;
            break;
          }
          if (!sending) {
            break;
          }
          int count = input.read(bChunk);
          if (count == -1) {
            break;
          }
          bytesWritten += count;
          if (count > 0) {
            // bChunk is reused on the next read, so each packet gets its own array sized to
            // exactly count bytes.
            byte[] bTemp = new byte[count];
            System.arraycopy(bChunk, 0, bTemp, 0, count);
            packet = new Packet(bTemp, 0, count);
            packet.opcode = 'Y';
            firePacketSending(new FileSenderEvent(this, packet));
            waitWhilePaused(packet.length);
            bytesSent += packet.length;
            fireProgress(new FileSenderEvent(this, fileInfo, bytesSent));
          }
        }
        input.close();
        // A stopped worker sends no 'Z' packet and fires no completion.
        if (!aborted) {
          packet = new Packet(new byte[1]);
          packet.opcode = 'Z';
          firePacketSending(new FileSenderEvent(this, packet));
          waitWhilePaused(packet.length);
          if (sending) {
            fireCompleted(new FileSenderEvent(this, fileInfo, sendingFile));
          }
        }

      } catch (Exception x) {
      }
      // currentFile is cleared only if it is still the same reference (==), so a file queued by
      // send during this transfer runs next. Any exception above, such as a missing file, ends the
      // file silently and still reaches this step.
      synchronized (pauseLock) {
        if (currentFile == sendingFile) {
          currentFile = null;
        }
      }

    }

  }

  /**
   * Polls every 100 ms while paused; stop does not end this wait.
   */
  void waitWhilePaused(int count) {
    while (paused) {
      try {
        Thread.sleep(100);
      } catch (Exception x) {
      }
    }
  }

  private transient Vector listeners;

  public synchronized void addListener(FileSenderListener l) {
    // Copy-on-write: the list is replaced as a whole, so a fire loop keeps iterating its own
    // snapshot. A listener that is already present is not added again.
    Vector v = listeners == null ? new Vector(2) : (Vector)listeners.clone();
    if (!v.contains(l)) {
      v.addElement(l);
      listeners = v;
    }
  }

  /**
   * Called on the worker thread. An exception thrown by a listener is caught in run and ends the
   * current file.
   */
  protected void firePacketSending(FileSenderEvent ev) {
    if (listeners != null) {
      Vector listeners = this.listeners;
      int cnt = listeners.size();
      for (int i = 0; i < cnt; i++) {
        FileSenderListener target = (FileSenderListener)listeners.elementAt(i);
        target.packetSending(ev);
      }
    }
  }

  protected void fireStarted(FileSenderEvent ev) {
    if (listeners != null) {
      Vector listeners = this.listeners;
      int cnt = listeners.size();
      for (int i = 0; i < cnt; i++) {
        FileSenderListener target = (FileSenderListener)listeners.elementAt(i);
        target.transferStarted(ev);
      }
    }
  }

  protected void fireCompleted(FileSenderEvent ev) {
    if (listeners != null) {
      Vector listeners = this.listeners;
      int cnt = listeners.size();
      for (int i = 0; i < cnt; i++) {
        FileSenderListener target = (FileSenderListener)listeners.elementAt(i);
        target.transferCompleted(ev);
      }
    }
  }

  protected void fireProgress(FileSenderEvent ev) {
    if (listeners != null) {
      Vector listeners = this.listeners;
      int cnt = listeners.size();
      for (int i = 0; i < cnt; i++) {
        FileSenderListener target = (FileSenderListener)listeners.elementAt(i);
        target.transferProgress(ev);
      }
    }
  }

}
