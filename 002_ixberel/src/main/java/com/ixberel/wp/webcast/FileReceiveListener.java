package com.ixberel.wp.webcast;

import com.ixberel.wp.filetransfer.FileReceiverEvent;
import com.ixberel.wp.filetransfer.FileReceiverListener;

class FileReceiveListener implements FileReceiverListener
{
  final WCWPPanel adaptee;

  FileReceiveListener( WCWPPanel adaptee )
  {
    this.adaptee = adaptee;
  }

  public void onComplete(FileReceiverEvent evt)
  {
    adaptee.fileDownloader_fileReceiveCompleted( evt );
  }

  public void onAbort(FileReceiverEvent evt)
  {
  }

  public void onStart(FileReceiverEvent evt)
  {
    adaptee.fileDownloader_fileReceiveStarted( evt );
  }

  public void onProgress(FileReceiverEvent evt)
  {
    adaptee.fileDownloader_fileReceivePosition( evt );
  }
}
