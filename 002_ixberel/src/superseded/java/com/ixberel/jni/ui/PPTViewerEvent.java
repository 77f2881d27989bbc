/*
 * Carries one PPTViewer notification, either a slide position or the slide info Vector depending
 * on the constructor; the other field stays at 0 or null.
 */
package com.ixberel.jni.ui;

import java.util.EventObject;
import java.util.Vector;

public class PPTViewerEvent extends EventObject {

    int pos = 0;
    private Vector slideInfo;

    public PPTViewerEvent(Object source) {
        super(source);
    }

    public PPTViewerEvent(Object source, int pos) {
        super(source);
        this.pos = pos;
    }

    /**
     * Stores the caller's Vector itself, not a copy.
     */
    public PPTViewerEvent(Object source, Vector slideInfo) {
        super(source);
        this.setSlideInfo(slideInfo);
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setSlideInfo(Vector slideInfo) {
        this.slideInfo = slideInfo;
    }

    public Vector getSlideInfo() {
        return slideInfo;
    }

}
