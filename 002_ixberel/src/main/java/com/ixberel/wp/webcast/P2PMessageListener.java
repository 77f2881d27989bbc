/*
 * Handles peer-to-peer message events for a RainbowPanel, passing received data to
 * serverConn_dataReceived and taking no action on data-sent notifications.
 */
package com.ixberel.wp.webcast;

import com.ixberel.uc.api.platform.listener.IP2PMsgListener;
import com.ixberel.uc.api.platform.type.P2PMsgEvent;

class P2PMessageListener implements IP2PMsgListener
{
  final RainbowPanel adaptee;

  P2PMessageListener( RainbowPanel adaptee )
  {
    this.adaptee = adaptee;
  }

  public void dataSent(P2PMsgEvent evt)
  {
    // ignored
  }

  /**
   * Only incoming messages matter here, so only this callback reaches the panel.
   */
  public void dataReceived(P2PMsgEvent evt)
  {
    adaptee.serverConn_dataReceived(evt );
  }
}
