/*
 * Relays every action event from the input field on to PrivateChatFrame.inputTF_actionPerformed,
 * holding only the final frame reference.
 */
package com.ixberel.wp.wvfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrivateChatInputListener implements ActionListener{

    final PrivateChatFrame parent;


    PrivateChatInputListener(PrivateChatFrame parent){
        this.parent = parent;
    }

    public void actionPerformed(ActionEvent e){
        parent.inputTF_actionPerformed(e);
    }

}
