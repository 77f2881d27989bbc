/*
 * Relays every window closing request it receives on to PrivateChatFrame.this_windowClosing,
 * keeping only the final frame reference.
 */
package com.ixberel.wp.wvfo;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class PrivateChatCloseListener extends WindowAdapter{

    final PrivateChatFrame parent;


    PrivateChatCloseListener(PrivateChatFrame parent){
        this.parent = parent;
    }

    public void windowClosing(WindowEvent e){
        parent.this_windowClosing(e);
    }

}
