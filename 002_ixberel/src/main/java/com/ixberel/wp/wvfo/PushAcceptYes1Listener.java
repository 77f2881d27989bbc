/*
 * Relays every action event from the control it is attached to on to
 * PushAcceptDialog.btnYes1_actionPerformed, holding only the final dialog reference.
 */
package com.ixberel.wp.wvfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PushAcceptYes1Listener implements ActionListener{

    final PushAcceptDialog parent;


    PushAcceptYes1Listener(PushAcceptDialog parent){
        this.parent = parent;
    }

    public void actionPerformed(ActionEvent e){
        parent.btnYes1_actionPerformed(e);
    }

}
