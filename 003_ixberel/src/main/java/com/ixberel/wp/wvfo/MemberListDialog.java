/*
 * Lets the user pick one conference member from a list showing each as "username / IP", then
 * reports the choice through getAction and getSelectedMember. setMembers fills the list from a
 * cloned vector, keeping list rows and vMembers elements at matching indices, which
 * getSelectedMember relies on. OK, or an action on a list item, requires a selection and then
 * stores OK, while Cancel stores CANCEL. Closing the window disposes without changing action,
 * which starts at CANCEL.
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
import java.awt.event.WindowEvent;
import java.util.Vector;

public class MemberListDialog
	extends Dialog {
	public final static int OK = 1;
	public final static int CANCEL = 0;

	Panel panel1 = new Panel();
	Button btnOK = new Button();
	XYLayout xYLayout1 = new XYLayout();
	Button btnCancel = new Button();
	PopupMenu popupMenu1 = new PopupMenu();
	List listMembers = new List();
	Label label1 = new Label();

	private int action = 0;
	/**
	 * Copy of the members shown, index-aligned with the listMembers rows; null until setMembers is
	 * called.
	 */
	Vector vMembers;

	public MemberListDialog(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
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

	public MemberListDialog(Frame frame) {
		this(frame, "", false);
	}

	public MemberListDialog(Frame frame, boolean modal) {
		this(frame, "", modal);
	}

	public MemberListDialog(Frame frame, String title) {
		this(frame, title, false);
	}

	void jbInit() throws Exception {

		this.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 11));
		btnOK.setLabel(Resource.getString("OK"));
		btnOK.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnOK_actionPerformed(e);
			}
		});
		panel1.setLayout(xYLayout1);

		btnCancel.setLabel(Resource.getString("Cancel"));
		btnCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnCancel_actionPerformed(e);
			}
		});
		label1.setText(Resource.getString("Please choose a member:"));
		xYLayout1.setWidth(228);
		xYLayout1.setHeight(280);
		listMembers.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				listMembers_actionPerformed(e);
			}
		});
		panel1.add(listMembers, new XYConstraints(8, 21, 212, 222));
		panel1.add(btnCancel, new XYConstraints(143, 248, 77, 25));
		panel1.add(btnOK, new XYConstraints(60, 248, 77, 25));
		panel1.add(label1, new XYConstraints(8, 0, 215, 22));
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
		// select one member
		if(this.getSelectedMember() == null) {
			// With nothing selected, a modal message is shown and the dialog stays open with
			// action unchanged.
			new MessageDlg(this, true, Resource.getProductName(), Resource.getString("Please select a member."));
		} else {
			action = OK;
			dispose();
		}
	}

	void btnCancel_actionPerformed(ActionEvent e) {
		action = CANCEL;
		dispose();
	}

	public void setMembers(Vector v) {
		// Cloning keeps later changes to the caller's vector from shifting indices out of line
		// with the list rows.
		vMembers = (Vector)v.clone();
		for (int i = 0; i < vMembers.size(); i++) {
			UserInfo ui = (UserInfo)vMembers.elementAt(i);
			listMembers.add(ui.getUsername() + " / " + ui.getIP());
		}
	}

	public void setMembers(Vector v, UserInfo self) {
		vMembers = (Vector)v.clone();
		for (int i = 0; i < vMembers.size(); i++) {
			UserInfo ui = (UserInfo)vMembers.elementAt(i);
			// Only the first element equal to self is removed, then the loop stops, so row indices
			// still match vMembers. For example, [A, self, B] becomes [A, B], and selecting row 1
			// returns B.
			if(ui.equals(self)) {
				vMembers.removeElementAt(i);
				break;
			}
		}

		for (int i = 0; i < vMembers.size(); i++) {
			UserInfo ui = (UserInfo)vMembers.elementAt(i);
			listMembers.add(ui.getUsername() + " / " + ui.getIP());
		}
	}

	public UserInfo getSelectedMember() {
		int index = listMembers.getSelectedIndex();
		// -1 means no row is selected, which also covers the empty list before setMembers is
		// called.
		if(index == -1) {
			return null;
		} else {
			return ((UserInfo)vMembers.elementAt(index));
		}
	}

	public void setAction(int action) {
		this.action = action;
	}

	public int getAction() {
		return action;
	}

	void listMembers_actionPerformed(ActionEvent e) {
		// An action on a list item is treated like pressing OK, including the check for a
		// selection.
		btnOK_actionPerformed(e);
	}
}
