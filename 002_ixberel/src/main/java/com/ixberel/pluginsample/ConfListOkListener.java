/*
 * Hands each action event to btnOK_actionPerformed on the ConfListDialog given at construction,
 * stored in a final field.
 */
package com.ixberel.pluginsample;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfListOkListener implements ActionListener {
  final ConfListDialog dialog;

  ConfListOkListener(ConfListDialog adaptee) {
    dialog = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    dialog.btnOK_actionPerformed(e);
  }
}
