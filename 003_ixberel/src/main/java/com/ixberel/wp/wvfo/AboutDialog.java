package com.ixberel.wp.wvfo;

import com.ixberel.wp.awt.AWTConstants;
import com.ixberel.wp.awt.Resource;

import java.applet.Applet;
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
import java.awt.Toolkit;
import java.awt.Window;
import java.util.Vector;

public class AboutDialog extends Dialog {

	public AboutDialog(Frame parent) {
		super(parent);

		String company = "Contoso Ltd";
		String product = "MCP 2010 Client";

		String email = "sales@contoso.example";
		String phone = "+1.555.010.0100";
		String web = "http://www.contoso.example";

		// The defaults stay unless the reported company name matches one exact name, which swaps
		// in every brand and contact string, or starts with one prefix, which only replaces the
		// product name from Resource.
		String cn = Resource.getCompanyName();
		if (cn.equals("Acme Links")) {
			company = "Acme Links";
			product = Resource.getProductName();
			email = "sales@acmelinks.example";
			phone = "+1.555.010.0100";
			web = "http://www.acmelinks.example";
		} else if (cn.startsWith("Contoso")) {
			product = Resource.getProductName();
		}

		// With a null layout the bounds set below are final, and they are measured from the
		// dialog's outer edge until addNotify offsets them by the insets.
		setLayout(null);
		setBackground(AWTConstants.bkColor);
		setSize(400, 143);
		// This runs the overridden setVisible with false, so no parent-relative centring happens
		// here.
		setVisible(false);
		btnOK.setLabel(Resource.getString("OK"));
		add(btnOK);
		btnOK.setBounds(170, 112, 60, 24);
		label1.setText(product + " " + Resource.getString("Version") + " 10.0.0");
		label1.setAlignment(Label.CENTER);
		add(label1);
		label1.setBounds(0, 8, 400, 24);
		label2.setText("Copyright 2002-2010 By " + company);
		label2.setAlignment(Label.CENTER);
		add(label2);
		label2.setBounds(0, 32, 400, 24);
		label3.setText(Resource.getString("All Rights Reserved."));
		label3.setAlignment(Label.CENTER);
		add(label3);
		label3.setBounds(0, 56, 400, 24);
		label4.setText(web);
		label4.setAlignment(Label.CENTER);
		add(label4);
		label4.setForeground(Color.blue);
		label4.setBounds(0, 80, 400, 24);
		setTitle(Resource.getString("About ") + product);

		SymWindow aSymWindow = new SymWindow();
		this.addWindowListener(aSymWindow);
		SymAction lSymAction = new SymAction();
		btnOK.addActionListener(lSymAction);
		SymMouse aSymMouse = new SymMouse();
		label4.addMouseListener(aSymMouse);
		setModal(true);
		// This screen centring is superseded when setVisible(true) recentres the dialog over its
		// parent.
		moveWindowToCenter(this);
	}

	public AboutDialog(Frame parent, boolean modal) {
		this(parent);
		setModal(modal);
	}

	public AboutDialog(Frame parent, Applet applet) {
		this(parent);
		setApplet(applet);
	}

	public void addNotify() {
		// The size is read before super.addNotify because the insets are only known once the peer
		// exists; for example, a 400x143 design with 4-pixel left, right and bottom insets and a
		// 23-pixel top inset becomes 408x170.
		Dimension size = getSize();
		super.addNotify();
		// The flag stops a later addNotify call, such as a re-show after dispose, from growing the
		// dialog and shifting the children a second time.
		if (fComponentsAdjusted)
			return;
		// Adjust components according to the insets
		Insets insets = getInsets();
		setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
		Component components[] = getComponents();
		for (int i = 0; i < components.length; i++) {
			Point p = components[i].getLocation();
			p.translate(insets.left, insets.top);
			components[i].setLocation(p);
		}
		fComponentsAdjusted = true;
	}

	/**
	 * This is set once addNotify has applied the inset adjustment, and it is never reset.
	 */
	boolean fComponentsAdjusted = false;

	public AboutDialog(Frame parent, String title, boolean modal) {
		this(parent, modal);
		setTitle(title);
	}

	public void setVisible(boolean b) {
		if (b) {
			// Centres the dialog on the parent's bounds: a parent at (100,100) sized 800x600 with
			// this 400x143 dialog gives (300,328), because integer division drops the half pixel.
			Rectangle bounds = getParent().getBounds();
			Rectangle abounds = getBounds();
			setLocation(bounds.x + (bounds.width - abounds.width) / 2, bounds.y + (bounds.height - abounds.height)
					/ 2);
		}
		super.setVisible(b);
	}

	/**
	 * These fields are initialised before the constructor body runs, so the constructor can
	 * configure them even though they are declared later.
	 */
	Button btnOK = new Button();
	Label label1 = new Label();
	Label label2 = new Label();
	Label label3 = new Label();
	Label label4 = new Label();

	class SymWindow extends java.awt.event.WindowAdapter {
		public void windowClosing(java.awt.event.WindowEvent event) {
			Object object = event.getSource();
			if (object == AboutDialog.this)
				AboutDialog_WindowClosing(event);
		}
	}

	/**
	 * Window closing only hides the dialog, whereas OK and a click on the address label dispose
	 * it.
	 */
	void AboutDialog_WindowClosing(java.awt.event.WindowEvent event) {
		setVisible(false);
	}

	class SymAction implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent event) {
			Object object = event.getSource();
			if (object == btnOK)
				btnOK_ActionPerformed(event);
		}
	}

	void btnOK_ActionPerformed(java.awt.event.ActionEvent event) {
		this.dispose();
	}

	class SymMouse extends java.awt.event.MouseAdapter {
		public void mouseClicked(java.awt.event.MouseEvent event) {
			Object object = event.getSource();
			if (object == label4)
				label4_MouseClicked(event);
		}

		public void mouseExited(java.awt.event.MouseEvent event) {
			Object object = event.getSource();
			if (object == label4)
				label4_MouseExited(event);
		}

		public void mouseEntered(java.awt.event.MouseEvent event) {
			Object object = event.getSource();
			if (object == label4)
				label4_MouseEntered(event);
		}
	}

	/**
	 * The cursor is set on the whole dialog, so the exit handler must restore it or the hand
	 * cursor would remain.
	 */
	void label4_MouseEntered(java.awt.event.MouseEvent event) {
		this.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
	}

	void label4_MouseExited(java.awt.event.MouseEvent event) {
		this.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
	}

	void label4_MouseClicked(java.awt.event.MouseEvent event) {
		// Listeners are notified before dispose, so they still receive a live source.
		fireInvoke(new SystemEvent(this, "ixberel homepage"));
		this.dispose();
	}

	public static void moveWindowToCenter(Window win) {
		Dimension dw = win.getSize();
		// For a 1024x768 screen and a 400x143 window this gives (312,312); a window larger than
		// the screen gets a negative origin.
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		int xx = (d.width - dw.width) / 2;
		int yy = (d.height - dw.height) / 2;
		win.setLocation(xx, yy);
	}

	/**
	 * Only the accessors below touch this; nothing else in the class reads it.
	 */
	private Applet applet;

	/**
	 * @param newApplet
	 *              java.applet.Applet
	 */
	public void setApplet(Applet newApplet) {
		applet = newApplet;
	}

	/**
	 * @return java.applet.Applet
	 */
	public Applet getApplet() {
		return applet;
	}

	// --- SystemEvent support

	private transient Vector systemListeners;

	public synchronized void removeSystemListener(SystemListener l) {
		if (systemListeners != null && systemListeners.contains(l)) {
			// Copy-on-write: the listener Vector is never changed in place, so fireInvoke can
			// iterate it without holding the lock.
			Vector v = (Vector) systemListeners.clone();
			v.removeElement(l);
			systemListeners = v;
		}
	}

	public synchronized void addSystemListener(SystemListener l) {
		// Duplicates are ignored, and the first registration creates a Vector of capacity 2.
		Vector v = systemListeners == null ? new Vector(2) : (Vector) systemListeners.clone();
		if (!v.contains(l)) {
			v.addElement(l);
			systemListeners = v;

		}
	}

	protected void fireInvoke(SystemEvent e) {
		if (systemListeners != null) {
			// The current reference is read once, so listeners added or removed during dispatch
			// only take effect for the next event.
			Vector listeners = systemListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++)
				((SystemListener) listeners.elementAt(i)).invoke(e);
		}
	}
}
