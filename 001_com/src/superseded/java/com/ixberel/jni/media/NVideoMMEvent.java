/*
 * Event with only a source, fired when a new sender's video appears.
 */
package com.ixberel.jni.media;

import java.util.EventObject;

public class NVideoMMEvent extends EventObject {
    public NVideoMMEvent(Object source) { super(source); }
}
