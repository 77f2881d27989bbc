/*
 * Event carrying a width and height as a Dimension; NVideo.adjustResolution fires it to its
 * listeners.
 */
package com.ixberel.jni.media;

import java.awt.Dimension;
import java.util.EventObject;

public class NVideoEvent extends EventObject {
	private Dimension resolution;

    /**
     * Leaves the resolution null until it is set.
     */
    public NVideoEvent(Object source) {
        super(source);
    }
    public NVideoEvent(Object source, int w, int h) {
        super(source);
        setResolution(new Dimension(w,h));
    }
	public Dimension getResolution() {
		return resolution;
	}

	public void setResolution(Dimension resolution) {
		this.resolution = resolution;
	}

}
