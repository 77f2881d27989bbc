/*
 * Forwards peer-to-peer message events from the platform API to the panel: received data goes to
 * serverConn_dataReceived and sent notices to serverConn_dataSent.
 */
package com.ixberel.wp.webcast;

import com.ixberel.uc.api.platform.listener.IP2PMsgListener;
import com.ixberel.uc.api.platform.type.P2PMsgEvent;

class ServerConnDataListener implements IP2PMsgListener {
  final WCWPPanel panel;

  ServerConnDataListener(WCWPPanel panel) {
    this.panel = panel;
  }

  @Override
  public void dataReceived(P2PMsgEvent event) {
    panel.serverConn_dataReceived(event);
  }

  @Override
  public void dataSent(P2PMsgEvent event) {
    panel.serverConn_dataSent(event);
  }
}
