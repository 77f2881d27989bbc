/*
 * Shows a message with Yes and No buttons and records which choice closed the dialog. Callers pass
 * the message through the four-argument constructor, show the dialog, then read getAction. The
 * first Yes button sets OK before disposing, while No and the window's close box only dispose,
 * which leaves action at its prior value, CANCEL by default.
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
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

public class PPTUploadOptionDlg extends Dialog
{
	public static final int OK = 1;
	public static final int CANCEL = 0;
	Panel panel1 = new Panel();
	Button btnOK = new Button();
	XYLayout xYLayout1 = new XYLayout();
	/**
	 * The last argument 3 is TextArea.SCROLLBARS_NONE; jbInit hides this area, and mllMsg shows
	 * the message instead.
	 */
	TextArea taMsg = new TextArea("", 10, 100, 3);
	MLineLabel mllMsg = new MLineLabel();
	Button btnCancel = new Button();
	private int action = 0;
	Button btnOK1 = new Button();
	public PPTUploadOptionDlg(Frame frame, String title, boolean modal)
	{
		super(frame, title, modal);
		this.enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try
		{
			jbInit();
			add(panel1);
			pack();
			AWTUtils.moveWindowToCenter(this);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public PPTUploadOptionDlg(Frame frame)
	{
		this(frame, "", false);
	}

	public PPTUploadOptionDlg(Frame frame, boolean modal)
	{
		this(frame, "", modal);
	}

	public PPTUploadOptionDlg(Frame frame, String title)
	{
		this(frame, title, false);
	}

	public PPTUploadOptionDlg(Frame frame, String title, boolean modal, String msg)
	{
		this(frame, title, modal);
		// Both components get the text, but only mllMsg is visible after jbInit.
		taMsg.setText(msg);
		mllMsg.setText(msg);
	}
	void jbInit() throws Exception
	{
		this.setFont(new Font("SansSerif", 0, 11));
		xYLayout1.setWidth(364);
		xYLayout1.setHeight(109);
		btnOK.setLabel(Resource.getString("Yes"));
		btnOK.addActionListener(new PPTUploadOkListener(this));
		panel1.setLayout(xYLayout1);
		taMsg.setBackground(SystemColor.control);
		taMsg.setEditable(false);
		taMsg.setVisible(false);
		btnCancel.addActionListener(new PPTUploadCancelListener(this));
		btnCancel.setLabel(Resource.getString("No"));
		btnOK1.addActionListener(new PPTUploadAltOkListener(this));
		btnOK1.setLabel(Resource.getString("Yes"));
		panel1.add(taMsg, new XYConstraints(7, 6, 348, 68));
		panel1.add(mllMsg, new XYConstraints(5, 5, 352, 69));
		panel1.add(btnCancel, new XYConstraints(282, 77, 75, -1));
		panel1.add(btnOK1, new XYConstraints(158, 77, 116, -1));
		panel1.add(btnOK, new XYConstraints(36, 77, 114, -1));
	}
	protected void processWindowEvent(WindowEvent e)
	{
		// WINDOW_DESTROY matches WINDOW_CLOSING, so the close box ends the dialog without setting
		// action.
		if (e.getID() == Event.WINDOW_DESTROY)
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
	public void setAction(int action)
	{
		this.action = action;
	}
	public int getAction()
	{
		return action;
	}

	/**
	 * Does not touch action, so a reused dialog keeps whatever an earlier choice or setAction
	 * left.
	 */
	void btnCancel_actionPerformed(ActionEvent e)
	{
		dispose();
	}

	void btnOK1_actionPerformed(ActionEvent e)
	{
	}
}
