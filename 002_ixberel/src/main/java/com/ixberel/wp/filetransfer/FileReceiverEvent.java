/*
 * Carries the FileInfo of a transfer plus either the local path of the target file or a byte
 * count. FileReceiver passes the path for start, complete and abort events and the byte count for
 * progress. Fields a constructor does not set stay null or 0.
 */
package com.ixberel.wp.filetransfer;

import com.ixberel.wpcommon.FileInfo;

import java.util.EventObject;

public class FileReceiverEvent extends EventObject
{
  FileInfo info;
  String path;
  /**
   * In progress events from FileReceiver, this is bytesReceived after the latest 'Y' packet.
   */
  private long position;

  public FileReceiverEvent(Object source)
  {
    super(source);
  }

  public FileReceiverEvent(Object source, FileInfo inf)
  {
    super(source);
    setInfo(inf);
  }

  public FileReceiverEvent(Object source, FileInfo inf, String p)
  {
    super(source);
    setInfo(inf);
    setPath(p);
  }

  public FileReceiverEvent(Object source, FileInfo inf, long p)
  {
    super(source);
    setInfo(inf);
    setPosition(p);
  }

  public FileInfo getInfo()
  {
    return info;
  }

  public String getPath()
  {
    return path;
  }

  public void setInfo(FileInfo fi)
  {
    this.info = fi;
  }

  public void setPath(String p)
  {
    this.path = p;
  }

  public long getPosition()
  {
    return position;
  }

  public void setPosition(long pos)
  {
    this.position = pos;
  }
}
