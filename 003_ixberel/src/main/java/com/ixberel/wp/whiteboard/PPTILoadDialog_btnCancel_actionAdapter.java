/*
 * Forwards Cancel button clicks to the dialog's btnCancel_actionPerformed, which disposes the
 * dialog without setting the action.
 */
package com.ixberel.wp.whiteboard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PPTILoadDialog_btnCancel_actionAdapter implements ActionListener {
    PPTILoadDialog adaptee;
    PPTILoadDialog_btnCancel_actionAdapter(PPTILoadDialog adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.btnCancel_actionPerformed(e);
    }
}
