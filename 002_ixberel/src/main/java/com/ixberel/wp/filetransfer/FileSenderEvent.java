/*
 * Carries data from FileSender to its listeners. Packet events carry an outgoing packet. Start and
 * completion events carry the FileInfo. Progress events carry the FileInfo plus a byte position.
 * Fields a constructor does not set stay null or 0.
 */
package com.ixberel.wp.filetransfer;

import com.ixberel.wp.net.Packet;
import com.ixberel.wpcommon.FileInfo;

import java.util.EventObject;

public class FileSenderEvent extends EventObject
{
  /**
   * Set only for packetSending events. Its type is 'X' for the file info, 'Y' for data or 'Z' for
   * the end marker.
   */
  Packet packet;
  FileInfo info;
  /**
   * In progress events from FileSender, this is bytesSent after the latest 'Y' packet.
   */
  long position;
  private String path;

  public FileSenderEvent(Object source)
  {
    super(source);
  }

  public FileSenderEvent(Object source, Packet p)
  {
    super(source);
    setPacket(p);
  }

  public FileSenderEvent(Object source, FileInfo fi)
  {
    super(source);
    setInfo(fi);
  }

  public FileSenderEvent(Object source, FileInfo fi, String p)
  {
    super(source);
    setInfo(fi);
    setPath(p);
  }

  public FileSenderEvent(Object source, FileInfo fi, long pos)
  {
    super(source);
    setInfo(fi);
    setPosition(pos);
  }

  public Packet getPacket()
  {
    return packet;
  }

  public long getPosition()
  {
    return position;
  }

  public void setPosition(long p)
  {
    position = p;
  }

  public void setPacket(Packet p)
  {
    packet = p;
  }

  public FileInfo getInfo()
  {
    return info;
  }

  public void setInfo(FileInfo fi)
  {
    info = fi;
  }

  public void setPath(String p)
  {
    path = p;
  }

  public String getPath()
  {
    return path;
  }
}
