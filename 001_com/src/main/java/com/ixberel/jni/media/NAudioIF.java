/*
 * Contract that NAudio forwards its getAudioPacket and sendAudioPacket calls to, with packets
 * passed as raw byte arrays.
 */
package com.ixberel.jni.media;

public interface NAudioIF {
    public byte[] getAudioPacket();
    public void sendAudioPacket(byte[] packet);
}
