/*
 * Passes each action event to the LoginPanel given at construction through
 * bbtnSignIn_actionPerformed.
 */
package com.ixberel.pluginsample;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LoginPanel_bbtnSignIn_actionAdapter implements ActionListener {
	LoginPanel adaptee;

	LoginPanel_bbtnSignIn_actionAdapter(LoginPanel adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.bbtnSignIn_actionPerformed(e);
	}
}
