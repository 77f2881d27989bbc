/*
 * Relays every action event from the save control it is attached to on to
 * PrivateChatFrame.btnSave_actionPerformed, holding only the final frame reference.
 */
package com.ixberel.wp.wvfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrivateChatSaveListener implements ActionListener{

    final PrivateChatFrame parent;


    PrivateChatSaveListener(PrivateChatFrame parent){
        this.parent = parent;
    }

    public void actionPerformed(ActionEvent e){
        parent.btnSave_actionPerformed(e);
    }

}
