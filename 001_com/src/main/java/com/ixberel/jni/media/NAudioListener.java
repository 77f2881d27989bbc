/*
 * Callback that receives one audio packet wrapped in an NAudioEvent.
 */
package com.ixberel.jni.media;

import java.util.EventListener;

public interface NAudioListener extends EventListener {
    public void sendAudioPacket(NAudioEvent event);
}
