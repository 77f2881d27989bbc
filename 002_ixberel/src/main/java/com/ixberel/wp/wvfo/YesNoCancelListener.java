/*
 * Relays every action event from the cancel control it is attached to on to
 * YesNoMsgDlg.btnCancel_actionPerformed, keeping only the final dialog reference.
 */
package com.ixberel.wp.wvfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class YesNoCancelListener implements ActionListener{

    final YesNoMsgDlg parent;


    YesNoCancelListener(YesNoMsgDlg parent){
        this.parent = parent;
    }

    public void actionPerformed(ActionEvent e){
        parent.btnCancel_actionPerformed(e);
    }

}
