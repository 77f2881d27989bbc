/*
 * Shows a short message in a small fixed-size dialog, with an OK button beneath it. Every
 * constructor goes through init, which lays out the label and button, wires the close and OK
 * handlers and centres the window on the screen. The other constructors then set modality, title
 * and message, and some of them show the dialog at once. Closing the window and pressing OK both
 * just hide it. The first time a peer is created, addNotify grows the window by its insets.
 */
package com.ixberel.wp.awt;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class MessageDlg extends Dialog {

	public MessageDlg(Frame parent) {
		super(parent);
		init();
	}
	public MessageDlg(Dialog parent) {
		super(new Frame());
		init();
	}
	/**
	 * Bounds set here are in client coordinates; addNotify later shifts them by the insets, once
	 * the frame decorations are known.
	 */
	void init() {
		setLayout(new BorderLayout(0,0));

		setBackground(AWTConstants.bkColor);
		setFont(new Font("SansSerif", Font.PLAIN, 11));

		setSize(288, 94);
		setVisible(false);
		msgLbl.setAlignment(Label.CENTER);
		add("Center", msgLbl);
		msgLbl.setBounds(0, 0, 288, 61);
		panel1.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		add("South", panel1);
		panel1.setBounds(0, 61, 288, 33);
		okBtn.setLabel(Resource.getString( "OK" ));
		panel1.add(okBtn);
		okBtn.setBounds(128, 5, 50, 20);

		SymWindow aSymWindow = new SymWindow();
		addWindowListener(aSymWindow);
		SymAction lSymAction = new SymAction();
		okBtn.addActionListener(lSymAction);

		// Centres on the screen now; setVisible(true) re-centres on the parent, which overrides
		// this unless the parent has no size.
		moveWindowToCenter(this);
	}

	/**
	 * Builds a non-modal, titled status dialog with the OK button hidden, so only the window frame
	 * or code can close it.
	 */
	public MessageDlg(Frame parent, String title) {
		this(parent);
		setModal(false);
		setTitle(title);
		this.okBtn.setVisible( false );
		msgLbl.setForeground( Color.black );
	}

	/**
	 * Shows the dialog at once; with modal true, show blocks until the dialog is hidden, so the
	 * constructor returns only after OK or close.
	 */
	public MessageDlg(Dialog parent, boolean modal, String title, String s ) {
		this( parent );
		setModal( modal );
		setMessage( s );
		setTitle( title );
		msgLbl.setForeground( Color.black );
		show();
	}
	public MessageDlg(Frame parent, boolean modal, String title, String s ) {
		this( parent );
		setModal( modal );
		setMessage( s );
		setTitle( title );
		msgLbl.setForeground( Color.black );
		show();
	}
	/**
	 * Same setup as the showing constructors, but leaves showing the dialog to the caller.
	 */
	public MessageDlg(Frame parent, String title, boolean modal, String s ) {
		this( parent );
		setModal( modal );
		setMessage( s );
		setTitle( title );
		msgLbl.setForeground( Color.black );
	}
	public MessageDlg(Frame parent,boolean modal) {
		this( parent );
		setModal(modal);
	}

	/**
	 * Captures the client size before super.addNotify creates the peer, since insets are valid
	 * only afterwards; with left and right insets of 4, the 288-wide client area becomes a
	 * 296-wide window.
	 */
	public void addNotify() {

		// Record the size of the window prior to calling parents addNotify.
		Dimension d = getSize();

		super.addNotify();

		// The flag stops a second addNotify, such as one after removeNotify, from growing the
		// window and shifting the children again.
		if (fComponentsAdjusted)
			return;

		// Adjust components according to the insets
		Insets insets = getInsets();
		setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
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
	public MessageDlg(Frame parent, String title,boolean modal) {
		this(parent,modal);
		setTitle(title);
	}

	public void setVisible(boolean b)
	{
		if( b )
		{
			// When the parent has no size, such as a Frame never shown, this falls back to
			// centring on the screen.
			Rectangle bounds = getParent().getBounds();
			Rectangle abounds= getBounds();
			if( bounds.isEmpty() )
				moveWindowToCenter(this);
			else
				setLocation(bounds.x + (bounds.width - abounds.width)/ 2,
							bounds.y + (bounds.height - abounds.height)/2);
		}
		super.setVisible(b);
	}
	Label msgLbl = new Label();
	Panel panel1 = new Panel();
	Button okBtn = new Button();

	class SymWindow extends WindowAdapter
	{
		public void windowClosing(WindowEvent event)
		{
			Object object = event.getSource();
			if (object == MessageDlg.this)
				MessageDlg_WindowClosing(event);
		}
	}

	void MessageDlg_WindowClosing(WindowEvent event)
	{
		setVisible(false);
	}

	public void setMessage( String s )
	{
		msgLbl.setText( s );
	}

	class SymAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if (object == okBtn)
				okBtn_ActionPerformed(event);
		}
	}

	void okBtn_ActionPerformed(ActionEvent event)
	{
		setVisible(false);
	}

	/**
	 * Works from the window's current size, so it must follow setSize; a 288-wide window on a
	 * 1024-wide screen lands at x = 368.
	 */
	public static void moveWindowToCenter( Window win )
	{
		Dimension dw = win.getSize();
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		int xx = (d.width - dw.width)/2;
		int yy = (d.height - dw.height)/2;
		win.setLocation(xx, yy);
	}
}
