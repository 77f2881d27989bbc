/*
 * Relays every action event from the control it is attached to on to
 * PushAcceptDialog.button2_actionPerformed, holding only the final dialog reference.
 */
package com.ixberel.wp.wvfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PushAcceptButton2Listener implements ActionListener{

    final PushAcceptDialog parent;


    PushAcceptButton2Listener(PushAcceptDialog parent){
        this.parent = parent;
    }

    public void actionPerformed(ActionEvent e){
        parent.button2_actionPerformed(e);
    }

}
