/*
 * Forwards each key press in the field it is attached to on to the owning ConfAuthDlg's
 * tfPwd_keyPressed handler.
 */
package com.ixberel.wp.wvfo;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ConfAuthKeyListener extends KeyAdapter{

    final ConfAuthDlg parent;


    ConfAuthKeyListener(ConfAuthDlg parent){
        this.parent = parent;
    }

    public void keyPressed(KeyEvent e){
        parent.tfPwd_keyPressed(e);
    }

}
