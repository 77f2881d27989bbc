/*
 * Relays every action event from the send control it is attached to on to
 * PrivateChatFrame.btnSend_actionPerformed, holding only the final frame reference.
 */
package com.ixberel.wp.wvfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrivateChatSendListener implements ActionListener{

    final PrivateChatFrame parent;


    PrivateChatSendListener(PrivateChatFrame parent){
        this.parent = parent;
    }

    public void actionPerformed(ActionEvent e){
        parent.btnSend_actionPerformed(e);
    }

}
