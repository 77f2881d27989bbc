/*
 * Connects group-server events to the panel by forwarding each of the eight callbacks to a
 * serverConn_ handler with the same event. The callbacks cover network detection, link and
 * downlink failures, conference join, post-join, join denial, leaving and status. Nothing is
 * filtered or reordered here.
 */
package com.ixberel.wp.webcast;

import com.ixberel.wp.net.GroupServerEvent;

// implement the GroupServerListener
class PanelGroupServerListener implements com.ixberel.wp.net.GroupServerListener {
  final WCWPPanel panel;

  PanelGroupServerListener(WCWPPanel panel) {
    this.panel = panel;
  }

  @Override
  public void networkDetected(GroupServerEvent event) {
    panel.serverConn_networkDetected(event);
  }

  @Override
  public void linkFailed(GroupServerEvent event) {
    panel.serverConn_linkFailed(event);
  }

  @Override
  public void downLinkFailed(GroupServerEvent event) {
    panel.serverConn_downLinkFailed(event);
  }

  @Override
  public void confJoined(GroupServerEvent event) {
    panel.serverConn_confJoined(event);
  }

  @Override
  public void afterConfJoined(GroupServerEvent event) {
    panel.serverConn_afterConfJoined(event);
  }

  @Override
  public void confJoinDenied(GroupServerEvent event) {
    panel.serverConn_confJoinDenied(event);
  }

  /**
   * The confLeft callback maps to the panel method spelled serverConn_confLeaved.
   */
  @Override
  public void confLeft(GroupServerEvent event) {
    panel.serverConn_confLeaved(event);
  }

  @Override
  public void statusReceived(GroupServerEvent event) {
    panel.serverConn_statusReceived(event);
  }
}
