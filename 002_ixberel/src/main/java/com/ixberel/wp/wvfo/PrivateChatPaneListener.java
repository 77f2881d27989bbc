package com.ixberel.wp.wvfo;

import com.ixberel.wp.awt.ListPaneEvent;
import com.ixberel.wp.awt.ListPaneListener;

/**
 * Forwards item selection to the owning frame's chatPane_listClicked handler. Deselection events
 * are ignored.
 */
class PrivateChatPaneListener implements ListPaneListener{

    final PrivateChatFrame parent;


    PrivateChatPaneListener(PrivateChatFrame parent){
        this.parent = parent;
    }

    public void onItemSelected(ListPaneEvent e){
        parent.chatPane_listClicked(e);
    }

    public void onItemDeselected(ListPaneEvent e){}

}
