/*
 * Relays every mouse press on the input field on to PrivateChatFrame.inputTF_mousePressed, keeping
 * only the final frame reference.
 */
package com.ixberel.wp.wvfo;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PrivateChatInputPressListener extends MouseAdapter{

    final PrivateChatFrame parent;


    PrivateChatInputPressListener(PrivateChatFrame parent){
        this.parent = parent;
    }

    public void mousePressed(MouseEvent e){
        parent.inputTF_mousePressed(e);
    }

}
