/*
 * Relays every item state change it receives on to ResetOpDialog.cbPush_itemStateChanged, keeping
 * only the final dialog reference.
 */
package com.ixberel.wp.wvfo;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class PushItemStateListener implements ItemListener{

    final ResetOpDialog parent;


    PushItemStateListener(ResetOpDialog parent){
        this.parent = parent;
    }

    public void itemStateChanged(ItemEvent e){
        parent.cbPush_itemStateChanged(e);
    }

}
