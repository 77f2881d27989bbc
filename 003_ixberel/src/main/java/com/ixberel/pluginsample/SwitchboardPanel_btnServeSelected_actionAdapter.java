/*
 * Forwards the serve-selected button's action events to
 * SwitchboardPanel.btnServeSelected_actionPerformed, keeping a reference to the panel it serves.
 */
package com.ixberel.pluginsample;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SwitchboardPanel_btnServeSelected_actionAdapter
	implements ActionListener {
	SwitchboardPanel adaptee;
	SwitchboardPanel_btnServeSelected_actionAdapter(SwitchboardPanel adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.btnServeSelected_actionPerformed(e);
	}
}
