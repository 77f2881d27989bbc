/*
 * Relays every action event from the copy menu item on to PrivateChatFrame.miCopy_actionPerformed,
 * holding only the final frame reference.
 */
package com.ixberel.wp.wvfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrivateChatCopyListener implements ActionListener{

    final PrivateChatFrame parent;


    PrivateChatCopyListener(PrivateChatFrame parent){
        this.parent = parent;
    }

    public void actionPerformed(ActionEvent e){
        parent.miCopy_actionPerformed(e);
    }

}
