/*
 * Empty 400 by 300 frame with null layout that ChangePwdDlg.main uses as the dialog's parent.
 */
package com.ixberel.wp.awt;

import java.awt.Frame;

class ChangePwdDlgDriverFrame extends Frame {

  public ChangePwdDlgDriverFrame() {
    addWindowListener(new DriverFrameWindowListener(this));
    setLayout(null);

    setSize(400, 300);
  }
}
