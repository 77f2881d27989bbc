/*
 * Adapter that passes each action event to NetCameraCfgDialog.btnConnect_actionPerformed; unlike
 * the sibling adapters, its adaptee field is not final.
 */
package com.ixberel.wp.wvfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NetCameraConnectListener implements ActionListener {
	NetCameraCfgDialog adaptee;

	NetCameraConnectListener(NetCameraCfgDialog adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		adaptee.btnConnect_actionPerformed(e);
	}
}
