/*
 * Passes each action event to the CSHome given at construction through loginPanel_actionPerformed.
 */
package com.ixberel.pluginsample;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CSHome_loginPanel_actionAdapter implements ActionListener {
	CSHome adaptee;

	CSHome_loginPanel_actionAdapter(CSHome adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.loginPanel_actionPerformed(e);
	}
}
