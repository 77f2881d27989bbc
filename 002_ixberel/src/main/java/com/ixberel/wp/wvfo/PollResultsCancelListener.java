/*
 * Relays every action event from the cancel control it is attached to on to
 * PollResultsDialog.btnCancel_actionPerformed, holding only the final dialog reference.
 */
package com.ixberel.wp.wvfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PollResultsCancelListener implements ActionListener{

    final PollResultsDialog parent;


    PollResultsCancelListener(PollResultsDialog parent){
        this.parent = parent;
    }

    public void actionPerformed(ActionEvent e){
        parent.btnCancel_actionPerformed(e);
    }

}
