/*
 * Switches this client between the idle, viewer and presenter roles for application sharing. It
 * owns one WCASViewer and one WCASPresenter. runAsIdle closes both; runAsPresenter and runAsViewer
 * first go through idle and then open their own side, and each switch reports the new state to the
 * status listeners. The canvas, server connection, presenter and own user info should be set
 * before switching roles, because the viewer switch compares keys and the presenter thread uses
 * the canvas.
 */
package com.ixberel.wp.appshare;

import com.ixberel.wp.net.ServerConnection;
import com.ixberel.wpcommon.UserInfo;

import java.util.Vector;

public class WCASManager {
    public WCASViewer asv = new WCASViewer();
    public WCASPresenter asp = new WCASPresenter();
    // stand for application shareing manager, both persenter and viewer are controlled by this
    // object. It propagates some computing logics of presenter and viewer to presenter and viewer.

    int state = 0;
    // 0: idle
    // 1: viewer
    // 2: presenter

    boolean started = false;
    UserInfo thisUserInfo;
    
  public WCASManager() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  public void jbInit() {
  	asv.addLifeCircleListener(new com.ixberel.wp.appshare.LifeCircleListener() {
  		
  	});
  }

  public void start() {
        if (started) {
            return;
        }
        started = true;
  }

  /**
   * stop does nothing unless start was called. It closes both sides and resets the state to idle
   * without notifying status listeners.
   */
  public void stop() {
    if (!started) {
        return;
    }
    started = false;
    asp.close();
    asv.close();
    state = 0;
  }
  
  public void setThisUserInfo(UserInfo ui) {
  	thisUserInfo = ui;
  }
  
	public void setServerConnection(ServerConnection sc) {
		asp.setServerConnection(sc);
	}
	
	public void memberJoined(UserInfo ui) {
		// New members matter only while presenting, because the presenter thread resends its
		// screen configuration to them.
		if (state == 2) {
			asp.memberJoined(ui);
		}
	}

  public void runAsIdle() {
    asv.close();
    asp.close();
    state = 0;
    fireStatusChanged(new ASStatusEvent(this, state));
  }

  public void runAsPresenter() {
    // Already presenting: it returns without closing anything, so the running presenter thread is
    // left undisturbed.
    if (state == 2) {
      return;
    }
    runAsIdle();
    asp.open();
    state = 2;
    fireStatusChanged(new ASStatusEvent(this, state));
  }

  public void runAsViewer() {
    runAsIdle();
    // Needs both the presenter and this user's info to be set. When this user is the presenter, it
    // stays idle, and listeners have already been told so by runAsIdle above.
    if (asv.getPresenter().getKey().equals(thisUserInfo.getKey())) {
                return;
            }
    asv.open();
    state = 1;
    fireStatusChanged(new ASStatusEvent(this, state));
  }

  public int getState() {
    return state;
  }



  public void setPresenter(UserInfo presenter) {
    asv.setPresenter(presenter);
  }



  public void putControlRequest(byte[] controlRequest) {
    asp.putControlRequest(controlRequest);
  }

  public void setViewerCanvas(AppShareCanvas canvas) {
    asv.setViewerCanvas(canvas);
    asp.setViewerCanvas(canvas);
  }
  
  private transient Vector ASStatusListeners;
  public synchronized void addASStatusListener(ASStatusListener l) {
    // Copy-on-write: the vector is cloned and then replaced, so a fire already looping over the
    // old vector is not affected. A listener that is already registered is ignored.
    Vector v = ASStatusListeners == null ?
      new Vector(2) : (Vector) ASStatusListeners.clone();
    if (!v.contains(l)) {
      v.addElement(l);
      ASStatusListeners = v;
    }
  }
  protected void fireStatusChanged(ASStatusEvent e) {
    if (ASStatusListeners != null) {
      // The current vector is read once, so listeners added during this loop are first called on
      // the next event.
      Vector listeners = ASStatusListeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++)
        ((ASStatusListener) listeners.elementAt(i)).statusChanged(e);
    }
  }

}
