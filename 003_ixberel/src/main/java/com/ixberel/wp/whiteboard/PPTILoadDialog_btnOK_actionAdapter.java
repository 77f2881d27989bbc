/*
 * Forwards OK button clicks to the dialog's btnOK_actionPerformed, which closes the dialog only
 * when an item is selected.
 */
package com.ixberel.wp.whiteboard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PPTILoadDialog_btnOK_actionAdapter implements ActionListener {
    PPTILoadDialog adaptee;
    PPTILoadDialog_btnOK_actionAdapter(PPTILoadDialog adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.btnOK_actionPerformed(e);
    }
}
