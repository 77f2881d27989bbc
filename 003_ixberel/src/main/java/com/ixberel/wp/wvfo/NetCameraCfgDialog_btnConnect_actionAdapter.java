/*
 * Forwards each Connect button action event to the owning NetCameraCfgDialog's
 * btnConnect_actionPerformed, so the listener wiring stays outside the dialog.
 */
package com.ixberel.wp.wvfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NetCameraCfgDialog_btnConnect_actionAdapter
		implements ActionListener {
	NetCameraCfgDialog adaptee;

	NetCameraCfgDialog_btnConnect_actionAdapter(NetCameraCfgDialog adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		adaptee.btnConnect_actionPerformed(e);
	}
}
