/*
 * Holds the viewer side of application sharing: the user who presents, the canvas to draw into,
 * and whether viewing is open. open only sets the flag; close clears it and resets the canvas when
 * one is set. WCASManager reads the presenter to refuse viewing the user's own share.
 */
package com.ixberel.wp.appshare;

import com.ixberel.wpcommon.UserInfo;

import java.util.Vector;

public class WCASViewer {

    UserInfo presenter; // the presenter
    AppShareCanvas canvas;

    boolean opened = false;

    boolean initialized = false;

    public void open() {
        if (opened) {
            return;
        }
        opened = true;
    }

    public void close() {
        if (!opened) {
            return;
        }
        opened = false;
        initialized = false;

        if (canvas != null) {
            canvas.reset();
        }
    }

    public void setViewerCanvas(AppShareCanvas canvas) {
        this.canvas = canvas;
    }

    public void setPresenter(UserInfo p) {
        presenter = p;
    }
    
    public UserInfo getPresenter() {
      return presenter;
    }
    private transient Vector lifeCircleListeners;
  public synchronized void addLifeCircleListener(LifeCircleListener l) {
    // Copy-on-write, as in WCASManager: the vector is cloned and replaced, and a listener that is
    // already registered is ignored.
    Vector v = lifeCircleListeners == null ?
      new Vector(2) : (Vector) lifeCircleListeners.clone();
    if (!v.contains(l)) {
      v.addElement(l);
      lifeCircleListeners = v;
    }

  }

}
