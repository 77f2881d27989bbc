package com.ixberel.wp.wvfo;

import com.ixberel.wp.awt.ListPaneEvent;
import com.ixberel.wp.awt.ListPaneListener;

/**
 * Forwards item clicks to the owning frame's chatPane_listClicked handler. Double clicks
 * are ignored.
 */
class PrivateChatPaneListener implements ListPaneListener{

    final PrivateChatFrame parent;


    PrivateChatPaneListener(PrivateChatFrame parent){
        this.parent = parent;
    }

    public void listClicked(ListPaneEvent e){
        parent.chatPane_listClicked(e);
    }

    public void listDBClicked(ListPaneEvent e){}

}
