/*
 * Routes every action event to btnCancel_actionPerformed on the ConfListDialog passed to its
 * constructor, which it keeps in a final field.
 */
package com.ixberel.pluginsample;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfListCancelListener implements ActionListener {
  final ConfListDialog dialog;
  ConfListCancelListener(ConfListDialog adaptee) {
    dialog = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    dialog.btnCancel_actionPerformed(e);
  }
}
