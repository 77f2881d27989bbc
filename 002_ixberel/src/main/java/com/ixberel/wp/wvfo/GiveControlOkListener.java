/*
 * Relays every action event from the OK control it is attached to on to
 * GiveControlDialog.btnOK_actionPerformed, keeping only the final dialog reference.
 */
package com.ixberel.wp.wvfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GiveControlOkListener implements ActionListener{

    final GiveControlDialog parent;


    GiveControlOkListener(GiveControlDialog parent){
        this.parent = parent;
    }

    public void actionPerformed(ActionEvent e){
        parent.btnOK_actionPerformed(e);
    }

}
