package com.ixberel.jni.media;

import java.util.EventObject;

/**
 * Carries no data beyond its source store.
 */
public class NVideoMMEvent extends EventObject {
    public NVideoMMEvent(Object source) {
        super(source);
    }
}
