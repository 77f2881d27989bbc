/*
 * Forwards the kick-out button's action events to SwitchboardPanel.btnKickout_actionPerformed,
 * keeping a reference to the panel it serves.
 */
package com.ixberel.pluginsample;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SwitchboardPanel_btnKickout_actionAdapter
	implements ActionListener {
	SwitchboardPanel adaptee;
	SwitchboardPanel_btnKickout_actionAdapter(SwitchboardPanel adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.btnKickout_actionPerformed(e);
	}
}
