/*
 * Relays every action event from the cancel control it is attached to on to
 * SetASSpeedDialog.btnCancel_actionPerformed, holding only the final dialog reference.
 */
package com.ixberel.wp.wvfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SpeedCancelButtonListener implements ActionListener{

    final SetASSpeedDialog parent;


    SpeedCancelButtonListener(SetASSpeedDialog parent){
        this.parent = parent;
    }

    public void actionPerformed(ActionEvent e){
        parent.btnCancel_actionPerformed(e);
    }

}
