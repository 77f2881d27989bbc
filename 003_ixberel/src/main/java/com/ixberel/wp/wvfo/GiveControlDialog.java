/*
 * Lets the user pick one member from a list and records whether a member was chosen. The caller
 * fills the list with setMembers, shows the dialog and, after disposal, checks getAction and reads
 * getSelectedMember. OK and a double-click on a row go through the same check. With nothing
 * selected, a message is shown and the dialog stays open; otherwise action becomes OK and the
 * dialog closes. Cancel and the close box never set OK.
 */
package com.ixberel.wp.wvfo;

import com.ui.awt.layout.XYConstraints;
import com.ui.awt.layout.XYLayout;
import com.ixberel.wp.awt.AWTUtils;
import com.ixberel.wp.awt.MessageDlg;
import com.ixberel.wp.awt.Resource;
import com.ixberel.wpcommon.UserInfo;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

public class GiveControlDialog extends Dialog
{
	public final static int OK = 1;
	public final static int CANCEL = 0;

	Panel panel1 = new Panel();
	Button btnOK = new Button();
	XYLayout xYLayout1 = new XYLayout();
	Button btnCancel = new Button();
	PopupMenu popupMenu1 = new PopupMenu();
	List listMembers = new List();
	Label label1 = new Label();

	private int action = CANCEL;

	public GiveControlDialog(Frame frame, String title, boolean modal)
	{
		super(frame, title, modal);
		// Lets processWindowEvent see WINDOW_CLOSING without any registered listener.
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

	public GiveControlDialog(Frame frame)
	{
		this(frame, "", false);
	}

	public GiveControlDialog(Frame frame, boolean modal)
	{
		this(frame, "", modal);
	}

	public GiveControlDialog(Frame frame, String title)
	{
		this(frame, title, false);
	}

	void jbInit() throws Exception
	{
		this.setFont(new Font("SansSerif", 0, 11));
		btnOK.setLabel(Resource.getString("OK"));
		btnOK.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				btnOK_actionPerformed(e);
			}
		});
		panel1.setLayout(xYLayout1);
		btnCancel.setLabel(Resource.getString("Cancel"));
		btnCancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				btnCancel_actionPerformed(e);
			}
		});
		label1.setText(Resource.getString("Give your desktop control to:"));
		xYLayout1.setWidth(228);
		xYLayout1.setHeight(280);
		listMembers.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				listMembers_actionPerformed(e);
			}
		});
		panel1.add(listMembers, new XYConstraints(8, 21, 212, 222));
		panel1.add(btnCancel, new XYConstraints(143, 248, 77, 25));
		panel1.add(btnOK, new XYConstraints(60, 248, 77, 25));
		panel1.add(label1, new XYConstraints(8, 0, 215, 22));
	}

	protected void processWindowEvent(WindowEvent e)
	{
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
		// Shows the prompt as a message owned by this dialog and returns without disposing, so the
		// user can select a row and press OK again.
		if (getSelectedMember() == null)
			new MessageDlg(this, true, Resource.getProductName(), Resource.getString("Please select a member."));
		else
		{
			action = OK;
			dispose();
		}
	}

	void btnCancel_actionPerformed(ActionEvent e)
	{
		action = CANCEL;
		dispose();
	}

	/**
	 * Holds the dialog's own copy of the members. Row i of listMembers shows element i, and
	 * getSelectedMember relies on that match.
	 */
	Vector vMembers;
	public void setMembers(Vector v)
	{
		// Cloned so later changes to the caller's Vector do not shift the indexes. Each element
		// must be a UserInfo, or the cast fails.
		vMembers = (Vector)v.clone();
		for (int i = 0; i < vMembers.size(); ++i)
		{
			UserInfo ui = (UserInfo)vMembers.elementAt(i);
			listMembers.add(ui.getUsername() + " / " + ui.getIP());
		}
	}
	public void setMembers(Vector v, UserInfo self)
	{
		vMembers = (Vector)v.clone();
		for (int i = 0; i < vMembers.size(); ++i)
		{
			UserInfo ui = (UserInfo)vMembers.elementAt(i);
			// Uses UserInfo.equals and stops at the first match, so at most one entry equal to
			// self is removed before the rows are filled.
			if (ui.equals(self))
			{
				vMembers.removeElementAt(i);
				break;
			}
		}
		for (int i = 0; i < vMembers.size(); ++i)
		{
			UserInfo ui = (UserInfo)vMembers.elementAt(i);
			listMembers.add(ui.getUsername() + " / " + ui.getIP());
		}
	}
	public UserInfo getSelectedMember()
	{
		int index = listMembers.getSelectedIndex();
		// -1 means no row is selected, which includes the case of an empty list.
		if (index == -1)
			return null;
		return (UserInfo)vMembers.elementAt(index);
	}

	public void setAction(int action)
	{
		this.action = action;
	}

	public int getAction()
	{
		return action;
	}

	void listMembers_actionPerformed(ActionEvent e)
	{
		// An AWT List fires an action event when a row is double-clicked, so a double-click here
		// counts the same as pressing OK.
		btnOK_actionPerformed(e);
	}
}
