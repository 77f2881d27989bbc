/*
 * Passes every application-sharing status change to the panel's appShareManager_statusChanged
 * handler, with no filtering and no state of its own.
 */
package com.ixberel.wp.webcast;

import com.ixberel.wp.appshare.ASStatusEvent;

class PanelAppShareStatusListener implements com.ixberel.wp.appshare.ASStatusListener {
  final WCWPPanel panel;

  PanelAppShareStatusListener(WCWPPanel panel) {
    this.panel = panel;
  }

  @Override
  public void statusChanged(ASStatusEvent event) {
    panel.appShareManager_statusChanged(event);
  }
}
