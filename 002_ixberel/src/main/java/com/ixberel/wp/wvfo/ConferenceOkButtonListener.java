/*
 * Relays every action event from the OK control it is attached to on to
 * SwitchConferenceDlg.btnOK_actionPerformed, holding only the final dialog reference.
 */
package com.ixberel.wp.wvfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConferenceOkButtonListener implements ActionListener{

    final SwitchConferenceDlg parent;


    ConferenceOkButtonListener(SwitchConferenceDlg parent){
        this.parent = parent;
    }

    public void actionPerformed(ActionEvent e){
        parent.btnOK_actionPerformed(e);
    }

}
