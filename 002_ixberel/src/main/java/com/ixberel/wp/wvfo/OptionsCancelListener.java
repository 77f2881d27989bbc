/*
 * Relays every action event from the cancel control it is attached to on to
 * OptionsDialog.btnCancel_actionPerformed, keeping only the final dialog reference.
 */
package com.ixberel.wp.wvfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionsCancelListener implements ActionListener{

    final OptionsDialog parent;


    OptionsCancelListener(OptionsDialog parent){
        this.parent = parent;
    }

    public void actionPerformed(ActionEvent e){
        parent.btnCancel_actionPerformed(e);
    }

}
