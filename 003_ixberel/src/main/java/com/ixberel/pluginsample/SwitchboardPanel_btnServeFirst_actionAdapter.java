/*
 * Forwards the serve-first button's action events to
 * SwitchboardPanel.btnServeFirst_actionPerformed, keeping a reference to the panel it serves.
 */
package com.ixberel.pluginsample;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SwitchboardPanel_btnServeFirst_actionAdapter
	implements ActionListener {
	SwitchboardPanel adaptee;
	SwitchboardPanel_btnServeFirst_actionAdapter(SwitchboardPanel adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.btnServeFirst_actionPerformed(e);
	}
}
