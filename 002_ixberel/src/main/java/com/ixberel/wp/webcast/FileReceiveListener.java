/*
 * Relays started, position and completed notifications from the file receiver to the matching
 * fileDownloader_ handlers on WCWPPanel.
 */
package com.ixberel.wp.webcast;

import com.ixberel.wp.ft.FileReceiverEvent;
import com.ixberel.wp.ft.FileReceiverListener;

class FileReceiveListener implements FileReceiverListener
{
  final WCWPPanel adaptee;

  FileReceiveListener( WCWPPanel adaptee )
  {
    this.adaptee = adaptee;
  }

  public void fileReceiveCompleted(FileReceiverEvent evt)
  {
    adaptee.fileDownloader_fileReceiveCompleted( evt );
  }

  public void fileReceiveError(FileReceiverEvent evt)
  {
  }

  /**
   * Each forwarding method calls its handler directly, so that handler runs on whichever thread
   * the receiver uses to report progress.
   */
  public void fileReceiveStarted(FileReceiverEvent evt)
  {
    adaptee.fileDownloader_fileReceiveStarted( evt );
  }

  public void fileReceivePosition(FileReceiverEvent evt)
  {
    adaptee.fileDownloader_fileReceivePosition( evt );
  }
}
