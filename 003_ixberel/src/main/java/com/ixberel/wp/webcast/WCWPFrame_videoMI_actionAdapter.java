/*
 * Forwards each action event from the component it is registered on to
 * WCWPFrame.videoMI_actionPerformed on the frame given at construction.
 */
package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WCWPFrame_videoMI_actionAdapter implements ActionListener {
    WCWPFrame adaptee;

    WCWPFrame_videoMI_actionAdapter(WCWPFrame adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.videoMI_actionPerformed(e);
    }
}
