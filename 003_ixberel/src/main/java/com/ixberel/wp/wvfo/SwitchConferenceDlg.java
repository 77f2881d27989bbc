/*
 * Dialog that asks for a conference name and a password and records whether it was closed with OK
 * or Cancel. A caller constructs it, may preset the fields with setConference and setPassword,
 * shows it, and reads getAction, getConference and getPassword after it is disposed. Each button
 * sets the action and then disposes the dialog; closing the window disposes it without changing
 * the action.
 */
package com.ixberel.wp.wvfo;

import com.ui.awt.layout.XYConstraints;
import com.ui.awt.layout.XYLayout;
import com.ixberel.wp.awt.AWTUtils;
import com.ixberel.wp.awt.Resource;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

public class SwitchConferenceDlg extends Dialog {
	/**
	 * Result codes stored in action and returned by getAction.
	 */
	public static final int OK=1,CANCEL=0;
	Panel panel1 = new Panel();
	XYLayout xYLayout1 = new XYLayout();
	Button btnOK = new Button();
	Button btnCancel = new Button();
	Label label1 = new Label();
	Label label2 = new Label();
	TextField tfConference = new TextField();
	TextField tfPassword = new TextField();

	/**
	 * Has no initializer, so it starts at 0, the same value as CANCEL, until a button or setAction
	 * changes it.
	 */
	private int action;
	Label label3 = new Label();

	public SwitchConferenceDlg(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		// Window events must be enabled for processWindowEvent below to receive WINDOW_CLOSING.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		// A failure while building the layout is only printed, and the dialog is left in whatever
		// state it reached.
		try {
			jbInit();
			add( panel1 );
			pack();
			AWTUtils.moveWindowToCenter( this );
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	public SwitchConferenceDlg(Frame frame) {
		this( frame, "", false );
	}

	public SwitchConferenceDlg(Frame frame, boolean modal) {
		this( frame, "", modal );
	}

	public SwitchConferenceDlg(Frame frame, String title) {
		this( frame, title, false );
	}

	void jbInit() throws Exception {
		this.setFont(new java.awt.Font("SansSerif", 0, 11));
		btnOK.setLabel(Resource.getString("OK"));
		btnOK.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnOK_actionPerformed(e);
			}
		});
		panel1.setLayout( xYLayout1 );
		btnCancel.setLabel(Resource.getString("Cancel"));
		btnCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnCancel_actionPerformed(e);
			}
		});
		label1.setText(Resource.getString("conference:"));
		label2.setText(Resource.getString("password:"));
		// The echo character hides the typed password.
		tfPassword.setEchoChar('*');
		// Fixes the panel at 260 by 118; each XYConstraints below gives x, y, width and height
		// within it.
		xYLayout1.setWidth(260);
		xYLayout1.setHeight(118);
		label3.setText(Resource.getString("Please enter the destination information:"));
		panel1.add(tfConference, new XYConstraints(82, 29, 170, 22));
		panel1.add(tfPassword, new XYConstraints(82, 57, 170, 22));
		panel1.add(btnOK, new XYConstraints(96, 86, 75, 22));
		panel1.add(btnCancel, new XYConstraints(177, 86, 75, 22));
		panel1.add(label2, new XYConstraints(6, 57, 75, 22));
		panel1.add(label1, new XYConstraints(6, 29, 75, 22));
		// A width and height of -1 let the label keep its preferred size.
		panel1.add(label3, new XYConstraints(6, 5, -1, -1));
	}

	protected void processWindowEvent(WindowEvent e) {
		// Closing the window goes through cancel, which disposes without setting action, so action
		// keeps its previous value.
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

	public void setAction( int action ) { this.action = action; }
	public int getAction() { return action; }

	public void setConference( String conf )
	{
		tfConference.setText( conf );
	}

	public String getConference()
	{
		// Trimmed, so leading and trailing spaces are dropped, and an all-blank entry returns an
		// empty string.
		return tfConference.getText().trim();
	}

	public void setPassword( String pwd )
	{
		tfPassword.setText( pwd );
	}

	public String getPassword()
	{
		return tfPassword.getText().trim();
	}
}
