/*
 * Forwards each action event from the component it is registered on to
 * WCWPFrame.miNetCamAdjust_actionPerformed on the frame given at construction.
 */
package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WCWPFrame_miNetCamAdjust_actionAdapter implements ActionListener {
    WCWPFrame adaptee;

    WCWPFrame_miNetCamAdjust_actionAdapter(WCWPFrame adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.miNetCamAdjust_actionPerformed(e);
    }
}
