/*
 * Passes each action event to the CSHome given at construction through
 * switchboardPanel_actionPerformed.
 */
package com.ixberel.pluginsample;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CSHome_switchboardPanel_actionAdapter implements ActionListener {
	CSHome adaptee;

	CSHome_switchboardPanel_actionAdapter(CSHome adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.switchboardPanel_actionPerformed(e);
	}
}
