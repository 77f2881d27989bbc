/*
 * Relays each outgoing audio packet event from the native audio layer to naudio_sendAudioPacket on
 * the RainbowPanel it was built for.
 */
package com.ixberel.wp.webcast;

import com.ixberel.jni.media.NAudioEvent;
import com.ixberel.jni.media.NAudioListener;

class AudioPacketListener2 implements NAudioListener
{
  final RainbowPanel adaptee;

  AudioPacketListener2( RainbowPanel adaptee )
  {
    this.adaptee = adaptee;
  }

  public void sendAudioPacket(NAudioEvent evt)
  {
    adaptee.naudio_sendAudioPacket( evt );
  }
}
