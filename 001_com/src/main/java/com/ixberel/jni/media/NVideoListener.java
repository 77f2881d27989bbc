/*
 * Callback told of a new video resolution through an NVideoEvent.
 */
package com.ixberel.jni.media;

import java.util.EventListener;

public interface NVideoListener extends EventListener {
    public void adjustResolution(NVideoEvent event);
}
