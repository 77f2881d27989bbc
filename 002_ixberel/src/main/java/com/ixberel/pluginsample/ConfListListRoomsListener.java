/*
 * Passes each action event straight to listRooms_actionPerformed on the ConfListDialog supplied at
 * construction, held in a final field.
 */
package com.ixberel.pluginsample;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfListListRoomsListener implements ActionListener {
  final ConfListDialog dialog;


  ConfListListRoomsListener(ConfListDialog adpatee) {
    dialog= adpatee;
  }

  public void actionPerformed(ActionEvent e) {
    dialog.listRooms_actionPerformed(e);
  }
}
