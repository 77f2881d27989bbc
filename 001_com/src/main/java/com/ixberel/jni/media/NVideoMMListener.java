/*
 * Callback told when NVideoMM's packet store first creates a queue for a sender.
 */
package com.ixberel.jni.media;

import java.util.EventListener;

public interface NVideoMMListener extends EventListener {
    public void newVideoArrived(NVideoMMEvent event);
}
