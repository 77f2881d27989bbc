/*
 * Forwards each action event from a tab header to the owning TabbedPanel's
 * tabHeader1_actionPerformed handler.
 */
package com.ixberel.wp.awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TabHeaderActionListener implements ActionListener {
    final TabbedPanel adaptee;

    TabHeaderActionListener(TabbedPanel adaptee) {
        this.adaptee = adaptee;
    }
    @Override
    public void actionPerformed(ActionEvent e) {
        adaptee.tabHeader1_actionPerformed(e);
    }
}
