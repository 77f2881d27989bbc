/*
 * Passes the login button's action events to btnLogin_actionPerformed on the WPLoginDialog it was
 * built with.
 */
package com.ixberel.wp.webcast;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LoginButtonListener implements ActionListener
{
	WPLoginDialog adaptee;

	LoginButtonListener(WPLoginDialog adaptee)
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent evt)
	{
		adaptee.btnLogin_actionPerformed(evt);
	}
}
