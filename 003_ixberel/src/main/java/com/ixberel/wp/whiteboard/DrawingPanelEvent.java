package com.ixberel.wp.whiteboard;

import java.util.EventObject;

/**
 * Carries the object a DrawingPanel has just finished drawing (a DrawingPanel.DrawnObject or a
 * wpcommon.WText); the source is the drawing panel, that is the page.
 */
public class DrawingPanelEvent extends EventObject {
    public DrawingPanelEvent(Object source) {
        super(source);
    }

    public DrawingPanelEvent(Object source, Object obj) {
        super(source);
        setObject(obj);
    }

    private Object obj;

    public Object getObject() {
        return obj;
    }

    public void setObject(Object obj) {
        this.obj = obj;
    }

}
