/*
 * Relays every action event from the OK control it is attached to on to
 * PollResultsDialog.btnOK_actionPerformed, keeping only the final dialog reference.
 */
package com.ixberel.wp.wvfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PollResultsOkListener implements ActionListener{

    final PollResultsDialog parent;


    PollResultsOkListener(PollResultsDialog parent){
        this.parent = parent;
    }

    public void actionPerformed(ActionEvent e){
        parent.btnOK_actionPerformed(e);
    }

}
