/*
 * Adapts file-sender callbacks for uploads to the panel, sending packet, start, completion and
 * position events each to the matching fileUploader_ method. It has the same shape as
 * PanelFileSenderListener but targets a separate set of panel handlers.
 */
package com.ixberel.wp.webcast;

import com.ixberel.wp.ft.FileSenderEvent;

class FileUploaderListener implements com.ixberel.wp.ft.FileSenderListener {
  final WCWPPanel panel;

  FileUploaderListener(WCWPPanel panel) {
    this.panel = panel;
  }

  @Override
  public void sendFilePacket(FileSenderEvent event) {
    panel.fileUploader_sendFilePacket(event);
  }

  @Override
  public void fileSendStarted(FileSenderEvent event) {
    panel.fileUploader_fileSendStarted(event);
  }

  @Override
  public void fileSendCompleted(FileSenderEvent event) {
    panel.fileUploader_fileSendCompleted(event);
  }

  @Override
  public void fileSendPosition(FileSenderEvent event) {
    panel.fileUploader_fileSendPosition(event);
  }
}
