/*
 * Relays every action event from the cancel control it is attached to on to
 * ResetOpDialog.btnCancel_actionPerformed, holding only the final dialog reference.
 */
package com.ixberel.wp.wvfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetCancelButtonListener implements ActionListener{

    final ResetOpDialog parent;


    ResetCancelButtonListener(ResetOpDialog parent){
        this.parent = parent;
    }

    public void actionPerformed(ActionEvent e){
        parent.btnCancel_actionPerformed(e);
    }

}
