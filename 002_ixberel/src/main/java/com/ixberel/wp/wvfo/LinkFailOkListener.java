/*
 * Relays every action event from the OK control it is attached to on to
 * LinkFailDlg.btnOK_actionPerformed, keeping only the final dialog reference.
 */
package com.ixberel.wp.wvfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LinkFailOkListener implements ActionListener{

    final LinkFailDlg parent;


    LinkFailOkListener(LinkFailDlg parent){
        this.parent = parent;
    }

    public void actionPerformed(ActionEvent e){
        parent.btnOK_actionPerformed(e);
    }

}
