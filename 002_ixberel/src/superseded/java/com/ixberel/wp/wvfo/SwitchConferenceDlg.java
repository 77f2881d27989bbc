/*
 * Prompts for a destination conference name and password. Callers can prefill them with
 * setConference and setPassword and read them back trimmed after the dialog closes. OK records OK
 * and Cancel records CANCEL, each before disposing.
 */
package com.ixberel.wp.wvfo;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
import com.ixberel.wp.awt.AppBranding;
import com.ixberel.wp.awt.DialogCenterer;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

public class SwitchConferenceDlg extends Dialog {
	public static final int OK = 1;
	public static final int CANCEL = 0;
	Panel panel1 = new Panel();
	XYLayout xYLayout1 = new XYLayout();
	Button btnOK = new Button();
	Button btnCancel = new Button();
	Label label1 = new Label();
	Label label2 = new Label();
	TextField tfConference = new TextField();
	TextField tfPassword = new TextField();
	/**
	 * Has no initializer, so it starts at 0, the value of CANCEL.
	 */
	private int action ;
	Label label3 = new Label();

	//Construct the dialog
	public SwitchConferenceDlg(Frame parent, String title, boolean modal) {
		super(parent, title, modal);
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		// Setup exceptions are printed rather than thrown, so a dialog object is always returned.
		try {
			jbInit();
			add(panel1);
			pack();
			DialogCenterer.center(this);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	//Construct an empty dialog
	public SwitchConferenceDlg(Frame parent) {
		this(parent, "", false);
	}

	//Construct an empty modal dialog
	public SwitchConferenceDlg(Frame parent, boolean modal) {
		this(parent, "", modal);
	}

	//Construct a non-modal dialog with title
	public SwitchConferenceDlg(Frame parent, String title) {
		this(parent, title, false);
	}

	//Component initialization
	void jbInit() {
		this.setFont(new Font("SansSerif", 0, 11));
		btnOK.setLabel(AppBranding.localize("OK"));
		btnOK.addActionListener(new SwitchConferenceDlg_btnOK_actionAdapter(this));
		panel1.setLayout(xYLayout1);
		btnCancel.setLabel(AppBranding.localize("Cancel"));
		btnCancel.addActionListener(new SwitchConferenceDlg_btnCancel_actionAdapter(this));
		label1.setText(AppBranding.localize("conference:"));
		label2.setText(AppBranding.localize("password:"));
		// Shows asterisks on screen, but getPassword still returns the typed characters.
		tfPassword.setEchoChar('*');
		xYLayout1.setWidth(260);
		xYLayout1.setHeight(118);
		label3.setText(AppBranding.localize("Please enter the destination information:"));
		panel1.add(tfConference, new XYConstraints(82, 29, 170, 22));
		panel1.add(tfPassword, new XYConstraints(82, 57, 170, 22));
		panel1.add(btnOK, new XYConstraints(96, 86, 75, 22));
		panel1.add(btnCancel, new XYConstraints(177, 86, 75, 22));
		panel1.add(label2, new XYConstraints(6, 57, 75, 22));
		panel1.add(label1, new XYConstraints(6, 29, 75, 22));
		panel1.add(label3, new XYConstraints(6, 5, -1, -1));
	}

	//Overridden so the dialog is cancelled when the window is closed
	@Override
	protected void processWindowEvent(WindowEvent e) {
		// Closing the window runs cancel, which only disposes and leaves action as it was. The
		// result reads as CANCEL only if nothing has stored another value.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			cancel();
		}
		super.processWindowEvent(e);
	}

	//Close the dialog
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

	public void setAction(int action) {
		this.action = action;
	}

	public int getAction() {
		return action;
	}

	public void setConference(String conference) {
		tfConference.setText(conference);
	}

	public String getConference() {
		// Leading and trailing blanks are dropped, so "  sales " comes back as "sales" and an
		// all-blank field as an empty string.
		return tfConference.getText().trim();
	}

	public void setPassword(String password) {
		tfPassword.setText(password);
	}

	public String getPassword() {
		// Trimmed like the conference name, so spaces typed at either end of the password are not
		// kept.
		return tfPassword.getText().trim();
	}

}
