/*
 * Shows a dialog saying the server cannot be reached, with Retry and Cancel buttons; after it
 * closes, the caller reads getAction to decide whether to retry. Retry stores OK and Cancel stores
 * CANCEL before disposing. Closing the window disposes without changing action, which starts at 0,
 * equal to CANCEL.
 */
package com.ixberel.wp.wvfo;

import com.ui.awt.layout.XYConstraints;
import com.ui.awt.layout.XYLayout;
import com.ixberel.wp.awt.AWTUtils;
import com.ixberel.wp.awt.Resource;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

public class LinkFailDlg
	extends Dialog {
	Panel panel1 = new Panel();
	Button btnOK = new Button();
	XYLayout xYLayout1 = new XYLayout();
	TextArea taMsg = new TextArea("", 10, 100, TextArea.SCROLLBARS_NONE);
	Button btnCancel = new Button();

	private int action = 0;
	public final static int OK = 1;
	public final static int CANCEL = 0;

	public LinkFailDlg(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			jbInit();
			add(panel1);
			// pack comes before centering so the centering uses the laid-out size.
			pack();
			AWTUtils.moveWindowToCenter(this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public LinkFailDlg(Frame frame) {
		this(frame, "", false);
	}

	public LinkFailDlg(Frame frame, boolean modal) {
		this(frame, "", modal);
	}

	public LinkFailDlg(Frame frame, String title) {
		this(frame, title, false);
	}

	public LinkFailDlg(Frame frame, String title, boolean modal, String msg) {
		this(frame, title, modal);
		// Replaces the default text set in jbInit, because this runs after the three-argument
		// constructor has finished.
		taMsg.setText(msg);
	}

	void jbInit() throws Exception {
		this.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 11));
		xYLayout1.setWidth(362);
		xYLayout1.setHeight(110);
		// The button held in btnOK is the Retry button and yields OK.
		btnOK.setLabel(Resource.getString("Retry"));
		btnOK.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnOK_actionPerformed(e);
			}
		});
		panel1.setLayout(xYLayout1);

		taMsg.setBackground(SystemColor.control);
		taMsg.setEditable(false);
		taMsg.setText(Resource.getString("This application can not access the server. If you use a Norton firewall, ")
					  + Resource.getString("you must first permit this application to ALWAYS access the Intenet, then restart it."));
		btnCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnCancel_actionPerformed(e);
			}
		});
		btnCancel.setLabel(Resource.getString("Cancel"));
		panel1.add(taMsg, new XYConstraints(7, 6, 348, 68));
		panel1.add(btnCancel, new XYConstraints(278, 76, 76, -1));
		panel1.add(btnOK, new XYConstraints(197, 76, 76, -1));
	}

	protected void processWindowEvent(WindowEvent e) {
		if(e.getID() == WindowEvent.WINDOW_CLOSING) {
			cancel();
		}
		super.processWindowEvent(e);
	}

	void cancel() {
		dispose();
	}

	void btnOK_actionPerformed(ActionEvent e) {
		action = OK;
		dispose();
	}

	void btnCancel_actionPerformed(ActionEvent e) {
		action = CANCEL;
		dispose();
	}

	/**
	 * Lets a caller preset the result, which a plain window close then leaves in place.
	 */
	public void setAction(int action) {
		this.action = action;
	}

	public int getAction() {
		return action;
	}
}
