/*
 * Shows a message with OK and Cancel and records whether OK was pressed. The four-argument
 * constructor puts the message both into a hidden read-only TextArea and into the visible
 * MLineLabel laid over the same area. Only OK sets the result to OK. Cancel and the close box just
 * dispose, so action keeps its prior value, which is CANCEL unless setAction was called.
 */
package com.ixberel.wp.wvfo;

import com.ui.awt.layout.XYConstraints;
import com.ui.awt.layout.XYLayout;
import com.ixberel.wp.awt.AWTUtils;
import com.ixberel.wp.awt.MLineLabel;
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
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

public class ConfirmMsgDlg extends Dialog
{
	public final static int OK = 1;
	public final static int CANCEL = 0;

	Panel panel1 = new Panel();
	Button btnOK = new Button();
	XYLayout xYLayout1 = new XYLayout();
	TextArea taMsg = new TextArea("", 10, 100, TextArea.SCROLLBARS_NONE);
	MLineLabel mllMsg = new MLineLabel();
	Button btnCancel = new Button();

	private int action = CANCEL;

	public ConfirmMsgDlg(Frame frame, String title, boolean modal)
	{
		super(frame, title, modal);
		// Window events must be enabled here so that processWindowEvent below receives
		// WINDOW_CLOSING without any registered listener.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			jbInit();
			add(panel1);
			pack();
			AWTUtils.moveWindowToCenter(this);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public ConfirmMsgDlg(Frame frame)
	{
		this(frame, "", false);
	}

	public ConfirmMsgDlg(Frame frame, boolean modal)
	{
		this(frame, "", modal);
	}

	public ConfirmMsgDlg(Frame frame, String title)
	{
		this(frame, title, false);
	}

	public ConfirmMsgDlg(Frame frame, String title, boolean modal, String msg)
	{
		this(frame, title, modal);
		// Both components get the text, although only mllMsg is visible, because jbInit hides
		// taMsg.
		taMsg.setText(msg);
		mllMsg.setText(msg);
	}

	void jbInit() throws Exception
	{
		this.setFont(new Font("SansSerif", 0, 11));
		xYLayout1.setWidth(364);
		xYLayout1.setHeight(109);
		btnOK.setLabel(Resource.getString("OK"));
		btnOK.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				btnOK_actionPerformed(e);
			}
		});
		panel1.setLayout(xYLayout1);
		taMsg.setBackground(SystemColor.control);
		taMsg.setEditable(false);
		taMsg.setVisible(false);
		btnCancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				btnCancel_actionPerformed(e);
			}
		});
		btnCancel.setLabel(Resource.getString("Cancel"));
		panel1.add(taMsg, new XYConstraints(7, 6, 348, 68));
		panel1.add(mllMsg, new XYConstraints(5, 5, 352, 69));
		panel1.add(btnCancel, new XYConstraints(282, 77, 75, -1));
		panel1.add(btnOK, new XYConstraints(201, 77, 75, -1));
	}

	protected void processWindowEvent(WindowEvent e)
	{
		// The dialog is disposed before the superclass handles the event, so any window listeners
		// still receive WINDOW_CLOSING.
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
			cancel();

		super.processWindowEvent(e);
	}

	void cancel()
	{
		dispose();
	}

	void btnOK_actionPerformed(ActionEvent e)
	{
		setAction(OK);
		dispose();
	}

	void btnCancel_actionPerformed(ActionEvent e)
	{
		dispose();
	}

	/**
	 * Sets the value that getAction reports. Any int is accepted, not only OK and CANCEL.
	 */
	public void setAction(int action)
	{
		this.action = action;
	}

	public int getAction()
	{
		return action;
	}
}
