/*
 * Passes each sendBuffer callback from the native source to WCASPresenter.source_sendBuffer, which
 * gives the buffer to the presenter's worker thread.
 */
package com.ixberel.wp.appshare;

import com.ixberel.jni.ui.AppShareSourceEvent;
import com.ixberel.jni.ui.AppShareSourceListener;

class WCASPresenter_source_appShareSourceAdapter implements AppShareSourceListener {
  WCASPresenter adaptee;

  WCASPresenter_source_appShareSourceAdapter(WCASPresenter adaptee) {
    this.adaptee = adaptee;
  }

  public void sendBuffer(AppShareSourceEvent e) {
    adaptee.source_sendBuffer(e);
  }
}
