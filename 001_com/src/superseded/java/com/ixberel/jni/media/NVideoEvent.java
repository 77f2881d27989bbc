/*
 * Event carrying a video resolution as a Dimension; NVideo.adjustResolution builds it from a width
 * and a height.
 */
package com.ixberel.jni.media;

import java.awt.Dimension;
import java.util.EventObject;

public class NVideoEvent extends EventObject {

    private Dimension resolution;

    public NVideoEvent(Object source) { super(source); }

    public NVideoEvent(Object source, int width, int height) {
        super(source);
        setResolution(new Dimension(width,height));
    }

    public Dimension getResolution() { return resolution; }

    public void setResolution(Dimension resolution) { this.resolution = resolution; }
}
