/*
 * Builds a modal, fixed-layout dialog that asks for a user name, the old password and a new
 * password typed twice. OK succeeds only when both new entries match. OK, Cancel and window
 * closing each store a code in flag and dispose the dialog. A caller shows the dialog, which
 * blocks until dispose, then reads getFlag and the text getters; setUsername and setPassword can
 * prefill fields before showing.
 */
package com.ixberel.wp.awt;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class ChangePwdDlg extends Dialog
{
	/**
	 * Defaults to 0, the same value as OK, until a handler assigns it.
	 */
	int flag;
	public static int OK=0, CANCEL=1, CLOSE=2;

	public ChangePwdDlg(Frame f)
	{
		super(f, Resource.getString("Change Password"), true);
		// Field initializers run after super and before this line, so the components used below
		// already exist.
		setLayout(null);
		setBackground(AWTConstants.bkColor);
		// This is the size of the client area; addNotify later grows it by the frame insets.
		setSize(358,190);
		setVisible(false);
		label1.setText(Resource.getString("Old Password:"));
		// The value 2 is Label.RIGHT, which aligns each caption against its field.
		label1.setAlignment(2);
		add(label1);
		label1.setBounds(12,48,132,24);
		label2.setText(Resource.getString("New Password:"));
		label2.setAlignment(2);
		add(label2);
		label2.setBounds(12,84,132,24);
		add(oldpwdTF);
		oldpwdTF.setBounds(156,48,192,24);
		add(newpwdTF);
		newpwdTF.setBounds(156,84,192,24);
		label3.setText(Resource.getString("Re-type New Password:"));
		label3.setAlignment(2);
		add(label3);
		label3.setBounds(12,120,132,28);
		add(renewpwdTF);
		renewpwdTF.setBounds(156,120,192,24);
		button1.setLabel(Resource.getString("OK"));
		add(button1);
		button1.setBounds(168,156,84,24);
		button2.setLabel(Resource.getString("Cancel"));
		add(button2);
		button2.setBounds(264,156,84,24);
		label4.setText(Resource.getString("User Name:"));
		label4.setAlignment(2);
		add(label4);
		label4.setBounds(12,12,132,24);
		add(usrNameTF);
		usrNameTF.setBounds(156,12,192,24);

		setTitle(Resource.getString("Change Password"));

		SymAction lSymAction = new SymAction();
		button1.addActionListener(lSymAction);
		button2.addActionListener(lSymAction);
		SymWindow aSymWindow = new SymWindow();
		this.addWindowListener(aSymWindow);
		SymMouse aSymMouse = new SymMouse();
		newpwdTF.addMouseListener(aSymMouse);
		renewpwdTF.addMouseListener(aSymMouse);

		// Masks what is displayed; getText still returns the typed characters.
		oldpwdTF.setEchoChar('*');
		newpwdTF.setEchoChar('*');
		renewpwdTF.setEchoChar('*');

		setModal(true);
		// This screen centering lasts only until setVisible(true) recenters the dialog over its
		// parent.
		moveWindowToCenter(this);
	}

	public static void moveWindowToCenter(Window win)
	{
		Dimension dw = win.getSize();
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		int xx = (d.width - dw.width)/2;
		int yy = (d.height - dw.height)/2;
		win.setLocation(xx, yy);
	}

	Label label1 = new Label();
	Label label2 = new Label();
	TextField oldpwdTF = new TextField();
	TextField newpwdTF = new TextField();
	Label label3 = new Label();
	TextField renewpwdTF = new TextField();
	Button button1 = new Button();
	Button button2 = new Button();
	Label label4 = new Label();
	TextField usrNameTF = new TextField();

	public int getFlag()
	{
		return flag;
	}

	public String getUserName()
	{
		return usrNameTF.getText();
	}

	public String getOldPassword()
	{
		return oldpwdTF.getText();
	}

	public String getNewPassword()
	{
		return newpwdTF.getText();
	}

	public String getReNewPassword()
	{
		return renewpwdTF.getText();
	}

	public void addNotify()
	{
		// Record the size of the window prior to calling parents addNotify.
		Dimension d = getSize();
		super.addNotify();

		// Guards against shifting the components a second time if addNotify runs again after the
		// peer is recreated.
		if (fComponentsAdjusted)
			return;
		// Adjust components according to the insets
		Insets insets = getInsets();
		// Example: insets of 4, 4, 23 and 4 turn 358x190 into 366x217.
		setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
		Component components[] = getComponents();
		for (int i = 0; i < components.length; i++)
		{
			Point p = components[i].getLocation();
			// Bounds were given relative to the client area, so each child moves past the title
			// bar and border.
			p.translate(insets.left, insets.top);
			components[i].setLocation(p);
		}
		fComponentsAdjusted = true;
	}

	// Used for addNotify check.
	boolean fComponentsAdjusted = false;

	public void setVisible(boolean b)
	{
		if (b)
		{
			// Position window relative to parent
			Rectangle bounds = getParent().getBounds();
			Rectangle abounds = getBounds();

			// Example: a parent at (100, 50) sized 400x300 and a dialog of 366x217 give (117, 91).
			setLocation(bounds.x + (bounds.width - abounds.width) / 2,
						bounds.y + (bounds.height - abounds.height) / 2);
		}
		// Because the dialog is modal, this call with true returns only after the dialog is hidden
		// or disposed.
		super.setVisible(b);
	}

	//////////
	// Main//
	////////

	static public void main(String argv[])
	{
		class DriverFrame extends Frame
		{

			public DriverFrame()
			{
				addWindowListener(new WindowAdapter()
				{
					public void windowClosing(WindowEvent event)
					{
						dispose();
					}
				});
				setLayout(null);
				setSize(400, 300);
			}
		}
		// show blocks on the modal dialog, and exit follows once it closes; the driver frame is
		// never shown.
		new ChangePwdDlg(new DriverFrame()).show();
		System.exit(0);
	}

	/**
	 * Routes each button click to the handler for the button that fired it.
	 */
	class SymAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if (object == button1)
				button1_ActionPerformed(event);
			else if (object == button2)
				button2_ActionPerformed(event);
		}
	}

	void button1_ActionPerformed(ActionEvent event)
	{
		// Only the two new entries are compared. On a mismatch the dialog stays open, shows a
		// message and marks both fields red.
		if (!getReNewPassword().equals(getNewPassword()))
		{
			String msg = Resource.getString("The two passwords must be the same.");
			new MessageDlg(new Frame(), true, Resource.getProductName(), msg);
			newpwdTF.setBackground(Color.red);
			renewpwdTF.setBackground(Color.red);
		}
		else
		{
			// Set before dispose so the caller, resuming after show, reads OK.
			flag = OK;
			dispose();
		}
	}

	void button2_ActionPerformed(ActionEvent event)
	{
		flag = CANCEL;
		dispose();
	}

	class SymWindow extends WindowAdapter
	{
		public void windowClosing(WindowEvent event)
		{
			Object object = event.getSource();
			if (object == ChangePwdDlg.this)
				ChangePwdDlg_WindowClosing(event);
		}
	}

	void ChangePwdDlg_WindowClosing(WindowEvent event)
	{
		// flag is set before dispose, as in the button handlers.
		flag = CLOSE;
		dispose();
	}

	/**
	 * Clicking a field marked red resets it to white, which clears the mismatch mark.
	 */
	class SymMouse extends MouseAdapter
	{
		public void mouseClicked(MouseEvent event)
		{
			Object object = event.getSource();
			if (object == newpwdTF)
				newpwdTF_MouseClicked(event);
			else if (object == renewpwdTF)
				renewpwdTF_MouseClicked(event);
		}
	}

	void newpwdTF_MouseClicked(MouseEvent event)
	{
		newpwdTF.setBackground(Color.white);
	}

	void renewpwdTF_MouseClicked(MouseEvent event)
	{
		renewpwdTF.setBackground(Color.white);
	}
	public void setUsername( String string )
	{
	usrNameTF.setText(string);
	}
	public void setPassword( String string )
	{
	oldpwdTF.setText(string);
	}

}
