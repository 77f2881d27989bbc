/*
 * Callback that receives each video packet a sender fires.
 */
package com.ixberel.jni.media;

import java.util.EventListener;

public interface NVideoSenderListener extends EventListener {
    public void sendVideoPacket(NVideoSenderEvent event);
}
