/*
 * Shows a small dialog with three choices for a remote slide presentation and records the choice
 * in action, which callers read through getAction after the dialog closes. The prepare and start
 * buttons store PREPARE or START and then dispose. Cancel and closing the window also dispose. The
 * field starts as CANCEL, so closing without a choice reports CANCEL unless setAction changed it.
 */
package com.ixberel.lib.wp.ppt;

import com.ui.awt.layout.XYConstraints;
import com.ui.awt.layout.XYLayout;
import com.ixberel.wp.awt.AWTUtils;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

public class PPTDialog extends Dialog {
	/**
	 * Result codes stored in action; CANCEL, 0, is the starting value.
	 */
	public static final	int PREPARE=1,START=2,CANCEL=0;
	Panel panel1 = new Panel();
	Button btnPrepare = new Button();
	XYLayout xYLayout1 = new XYLayout();
	Button btnStart = new Button();
	Button btnCancel = new Button();
	Label label1 = new Label();

	private int action = CANCEL;
	public PPTDialog(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		// Enabling window events lets processWindowEvent see WINDOW_CLOSING without a listener
		// being attached.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			jbInit();
			add(panel1);
			pack();
			AWTUtils.moveWindowToCenter(this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public PPTDialog(Frame frame) {
		this(frame, "", false);
	}


	public PPTDialog(Frame frame, boolean modal) {
		this(frame, "", modal);
	}


	public PPTDialog(Frame frame, String title) {
		this(frame, title, false);
	}

	void jbInit() throws Exception {
		this.setFont(new java.awt.Font("SansSerif", 0, 11));
		btnPrepare.setActionCommand("Step 1: Distribute PowerPoint File");
		btnPrepare.setLabel("Step 1: Distribute PowerPoint File    ");
		btnPrepare.addActionListener(new PPTDialogPrepareListener(this));
		panel1.setLayout(xYLayout1);
		btnStart.setLabel("Step2: Start PowerPoint Slide Show");
		btnStart.addActionListener(new PPTDialogStartListener(this));
		// The panel places items by absolute position in a 246 by 127 area, and the buttons at x 4
		// are 236 wide and sit 35 pixels apart at y 25, 60 and 95.
		xYLayout1.setWidth(246);
		xYLayout1.setHeight(127);
		btnCancel.setLabel("Cancel");
		btnCancel.addActionListener(new PPTDialogCancelListener(this));
		label1.setFont(new java.awt.Font("SansSerif", Font.BOLD, 12));
		label1.setText("Remote PowerPoint Presentation:");
		panel1.add(btnPrepare, new XYConstraints(4, 25, 236, -1));
		panel1.add(btnStart, new XYConstraints(4, 60, 236, -1));
		panel1.add(btnCancel, new XYConstraints(4, 95, 236, -1));
		panel1.add(label1, new XYConstraints(6, 0, 226, 23));
	}


	protected void processWindowEvent(WindowEvent e) {
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			cancel();
		}
		super.processWindowEvent(e);
	}

	/**
	 * Only disposes: unlike btnCancel_actionPerformed it leaves action as it is, so closing the
	 * window keeps any value set through setAction.
	 */
	void cancel() {
		dispose();
	}


	void btnCancel_actionPerformed(ActionEvent e) {
		action = CANCEL;
		dispose();
	}
	public void setAction(int action){
		this.action = action;
	}
	public int getAction(){
		return action;
	}
	void btnPrepare_actionPerformed(ActionEvent e) {
		action=PREPARE;
		dispose();
	}

	void btnStart_actionPerformed(ActionEvent e) {
		action=START;
		dispose();
	}
}
