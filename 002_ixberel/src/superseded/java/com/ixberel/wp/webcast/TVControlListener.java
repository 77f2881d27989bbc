/*
 * Passes each TV control message event to the panel's tvcDlg_sendControlMessage handler,
 * unchanged.
 */
package com.ixberel.wp.webcast;

class TVControlListener implements TVControlEventListener {
  final WCWPPanel panel;

  TVControlListener(WCWPPanel panel) {
    this.panel = panel;
  }

  @Override
  public void sendControlMessage(TVControlEvent event) {
    panel.tvcDlg_sendControlMessage(event);
  }
}
