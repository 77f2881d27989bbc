/*
 * Callbacks run on FileSender's sending thread, so a slow listener delays the transfer.
 */
package com.ixberel.wp.filetransfer;

import java.util.EventListener;

public interface FileSenderListener extends EventListener
{
  public void packetSending(FileSenderEvent fse);
  public void transferStarted(FileSenderEvent fse);
  public void transferCompleted(FileSenderEvent fse);
  public void transferProgress(FileSenderEvent fse);
}
