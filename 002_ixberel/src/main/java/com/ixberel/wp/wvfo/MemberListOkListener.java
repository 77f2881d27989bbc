/*
 * Relays every action event from the OK control it is attached to on to
 * MemberListDialog.btnOK_actionPerformed, keeping only the final dialog reference.
 */
package com.ixberel.wp.wvfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MemberListOkListener implements ActionListener{

    final MemberListDialog parent;


    MemberListOkListener(MemberListDialog parent){
        this.parent = parent;
    }

    public void actionPerformed(ActionEvent e){
        parent.btnOK_actionPerformed(e);
    }

}
