/*
 * Relays every action event from the member list it is attached to on to
 * MemberListDialog.listMembers_actionPerformed, holding only the final dialog reference.
 */
package com.ixberel.wp.wvfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MemberListMembersListener implements ActionListener{

    final MemberListDialog parent;


    MemberListMembersListener(MemberListDialog parent){
        this.parent = parent;
    }

    public void actionPerformed(ActionEvent e){
        parent.listMembers_actionPerformed(e);
    }

}
