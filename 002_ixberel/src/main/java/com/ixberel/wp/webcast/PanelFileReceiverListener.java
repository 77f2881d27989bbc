/*
 * Routes file-receive callbacks to the panel, sending start, position and completion events to the
 * matching fileReceiver_ handlers.
 */
package com.ixberel.wp.webcast;

import com.ixberel.wp.ft.FileReceiverEvent;

class PanelFileReceiverListener implements com.ixberel.wp.ft.FileReceiverListener {
  final WCWPPanel panel;

  PanelFileReceiverListener(WCWPPanel panel) {
    this.panel = panel;
  }

  @Override
  public void fileReceiveCompleted(FileReceiverEvent event) {
    panel.fileReceiver_fileReceiveCompleted(event);
  }

  /**
   * No panel handler is called for receive errors, so the panel sees neither a completion nor an
   * error for such a transfer.
   */
  @Override
  public void fileReceiveError(FileReceiverEvent event) {}

  @Override
  public void fileReceiveStarted(FileReceiverEvent event) {
    panel.fileReceiver_fileReceiveStarted(event);
  }

  @Override
  public void fileReceivePosition(FileReceiverEvent event) {
    panel.fileReceiver_fileReceivePosition(event);
  }
}
