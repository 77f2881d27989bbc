/*
 * Forwards every action event from its source to the panel's btnSyncTab6_actionPerformed handler,
 * passing it along unchanged.
 */
package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;

class SyncTab6ActionListener implements java.awt.event.ActionListener {
  final WCWPPanel panel;

  SyncTab6ActionListener(WCWPPanel panel) {
    this.panel = panel;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    panel.btnSyncTab6_actionPerformed(e);
  }
}
