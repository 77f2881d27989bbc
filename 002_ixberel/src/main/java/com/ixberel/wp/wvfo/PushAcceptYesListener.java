/*
 * Relays every action event from the control it is attached to on to
 * PushAcceptDialog.btnYes_actionPerformed, keeping only the final dialog reference.
 */
package com.ixberel.wp.wvfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PushAcceptYesListener implements ActionListener{

    final PushAcceptDialog parent;


    PushAcceptYesListener(PushAcceptDialog parent){
        this.parent = parent;
    }

    public void actionPerformed(ActionEvent e){
        parent.btnYes_actionPerformed(e);
    }

}
