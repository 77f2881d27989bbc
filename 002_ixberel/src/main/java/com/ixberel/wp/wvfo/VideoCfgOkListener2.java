/*
 * Relays every action event from the OK control it is attached to on to
 * VideoCfgDialog.btnOK_actionPerformed, keeping only the final dialog reference.
 */
package com.ixberel.wp.wvfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VideoCfgOkListener2 implements ActionListener{

    final VideoCfgDialog parent;


    VideoCfgOkListener2(VideoCfgDialog parent){
        this.parent = parent;
    }

    public void actionPerformed(ActionEvent e){
        parent.btnOK_actionPerformed(e);
    }

}
