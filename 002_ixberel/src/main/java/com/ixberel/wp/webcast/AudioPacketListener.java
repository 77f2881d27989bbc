/*
 * Relays each audio packet event raised by the native audio source to the panel's
 * naudio_sendAudioPacket handler, with no buffering or filtering.
 */
package com.ixberel.wp.webcast;

import com.ixberel.jni.media.NAudioEvent;
import com.ixberel.jni.media.NAudioListener;

class AudioPacketListener implements NAudioListener {
  final WCWPPanel panel;


  AudioPacketListener(WCWPPanel panel) {
    this.panel = panel;
  }

  @Override
  public void sendAudioPacket(NAudioEvent event) {
    panel.naudio_sendAudioPacket(event);
  }
}
