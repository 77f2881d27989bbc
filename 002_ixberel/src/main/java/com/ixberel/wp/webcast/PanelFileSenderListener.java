/*
 * Relays the four file-sender callbacks for outgoing transfers to the panel's fileSender_
 * handlers: packets to transmit, start, progress position and completion. It keeps no state beyond
 * the panel reference, so events reach the panel in whatever order the sender fires them.
 */
package com.ixberel.wp.webcast;

import com.ixberel.wp.ft.FileSenderEvent;

// implement the FileSenderListener
class PanelFileSenderListener implements com.ixberel.wp.ft.FileSenderListener {
  final WCWPPanel panel;

  PanelFileSenderListener(WCWPPanel panel) {
    this.panel = panel;
  }

  @Override
  public void sendFilePacket(FileSenderEvent event) {
    panel.fileSender_sendFilePacket(event);
  }

  @Override
  public void fileSendStarted(FileSenderEvent event) {
    panel.fileSender_fileSendStarted(event);
  }

  @Override
  public void fileSendCompleted(FileSenderEvent event) {
    panel.fileSender_fileSendCompleted(event);
  }

  @Override
  public void fileSendPosition(FileSenderEvent event) {
    panel.fileSender_fileSendPosition(event);
  }
}
