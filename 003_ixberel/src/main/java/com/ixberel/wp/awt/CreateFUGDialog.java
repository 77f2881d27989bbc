/*
 * Builds a modal dialog with a text area for whitespace-separated user names to invite. OK is
 * accepted only when the text is not blank; it sets result to OK and disposes the dialog. Cancel
 * sets CANCEL and disposes. Closing the window only hides the dialog and leaves result unchanged.
 * Once the dialog returns, a caller checks result and calls getInvited for the tokens.
 */
package com.ixberel.wp.awt;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

public class CreateFUGDialog extends Dialog {

	public final static int OK = 1;
	public final static int CANCEL = 0;

	/**
	 * Starts at CANCEL, so closing the window without pressing OK reports cancel.
	 */
	public int result = CANCEL;

	public CreateFUGDialog(Frame parent) {
		// The one-argument super makes a non-modal dialog; setModal below changes that.
		super(parent);
		setLayout(null);
		setBackground(AWTConstants.bkColor);
		setSize(300, 176);
		setVisible(false);

		label3.setText("Invite these users to attend a private meeting: ");
		add(label3);
		label3.setBounds(12, 12, 250, 24);

		add(taInvited);
		taInvited.setBounds(12, 36, 276, 96);

		btnOK.setLabel("Ok");
		add(btnOK);
		btnOK.setBounds(84, 144, 60, 24);

		btnCancel.setLabel("Cancel");
		add(btnCancel);
		btnCancel.setBounds(156, 144, 60, 24);

		setTitle("Create Private Meeting Invitation");

		setModal(true);
		moveWindowToCenter(this);

		SymWindow aSymWindow = new SymWindow();
		this.addWindowListener(aSymWindow);
		SymAction lSymAction = new SymAction();
		btnOK.addActionListener(lSymAction);
		btnCancel.addActionListener(lSymAction);
	}

	/**
	 * Runs the full setup, which sets the dialog modal, then overrides that with the given flag.
	 */
	public CreateFUGDialog(Frame parent, boolean modal) {
		this(parent);
		setModal(modal);
	}

	public void addNotify() {
		// Record the size of the window prior to calling parents addNotify.
		Dimension d = getSize();

		super.addNotify();

		// Keeps a repeated addNotify from moving the components past the insets a second time.
		if (fComponentsAdjusted)
			return;

		// Adjust components according to the insets
		Insets insets = getInsets();
		setSize(
			insets.left + insets.right + d.width,
			insets.top + insets.bottom + d.height);
		Component components[] = getComponents();
		for (int i = 0; i < components.length; i++) {
			Point p = components[i].getLocation();
			p.translate(insets.left, insets.top);
			components[i].setLocation(p);
		}
		fComponentsAdjusted = true;
	}

	// Used for addNotify check.
	boolean fComponentsAdjusted = false;

	public CreateFUGDialog(Frame parent, String title, boolean modal) {
		// Allow outside sources to set the dialog title, analogous to FileDialog
		this(parent, modal);
		setTitle(title);
	}

	public void setVisible(boolean b) {
		if (b) {
			// Position new dialog relative to parent
			Rectangle bounds = getParent().getBounds();
			Rectangle abounds = getBounds();

			// Centers the dialog over the parent's bounds, replacing the screen centering done in
			// the constructor.
			setLocation(
				bounds.x + (bounds.width - abounds.width) / 2,
				bounds.y + (bounds.height - abounds.height) / 2);
		}
		super.setVisible(b);
	}

	Label label3 = new Label();
	TextArea taInvited = new TextArea();
	Button btnOK = new Button();
	Button btnCancel = new Button();

	class SymWindow extends WindowAdapter {
		public void windowClosing(WindowEvent event) {
			Object object = event.getSource();
			if (object == CreateFUGDialog.this)
				ReqFUGDialog_WindowClosing(event);
		}
	}

	/**
	 * Hides the dialog without disposing it, so it can be shown again with its text kept.
	 */
	void ReqFUGDialog_WindowClosing(WindowEvent event) {
		setVisible(false);
	}

	class SymAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == btnOK)
				btnOK_ActionPerformed(event);
			else if (object == btnCancel)
				btnCancel_ActionPerformed(event);
		}
	}

	public String[] getInvited() {

		// Splits on spaces, tabs, newlines, carriage returns and form feeds. Text with a1 b2 on
		// one line and c3 on the next yields three names, and blank text yields an empty array.
		StringTokenizer st = new StringTokenizer(taInvited.getText());
		String[] ms = new String[st.countTokens()];
		for (int i = 0; i < ms.length; i++) {
			ms[i] = st.nextToken();
		}
		return ms;
	}

	void btnOK_ActionPerformed(ActionEvent event) {
		// trim drops every character up to and including space, so text that passes this check
		// contains a non-delimiter character, and getInvited returns at least one name.
		if (taInvited.getText().trim().length() == 0) {
			new MessageDlg(
				new Frame(),
				true,
				Resource.getProductName(),
				"Please input at least one member!");
			return;
		}
		result = OK;
		this.dispose();
	}

	void btnCancel_ActionPerformed(ActionEvent event) {
		result = CANCEL;
		this.dispose();
	}

	public static void moveWindowToCenter(Window win) {
		Dimension dw = win.getSize();
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		int xx = (d.width - dw.width) / 2;
		int yy = (d.height - dw.height) / 2;
		win.setLocation(xx, yy);
	}
}
