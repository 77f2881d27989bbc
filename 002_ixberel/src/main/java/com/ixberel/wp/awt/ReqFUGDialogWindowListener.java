/*
 * Passes a window-closing event to ReqFUGDialog_WindowClosing on its dialog, but only when the
 * event's source is that same dialog.
 */
package com.ixberel.wp.awt;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ReqFUGDialogWindowListener
    extends WindowAdapter {
  final ReqFUGDialog reqFUGDialog;

  ReqFUGDialogWindowListener(ReqFUGDialog reqFUGDialog) {
    this.reqFUGDialog = reqFUGDialog;
  }

  public void windowClosing(WindowEvent e) {
    if (e.getSource() == reqFUGDialog) {
      reqFUGDialog.ReqFUGDialog_WindowClosing(e);
    }
  }
}
