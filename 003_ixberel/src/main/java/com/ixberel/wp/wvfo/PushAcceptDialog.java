/*
 * A confirmation dialog that shows a message and offers three choices, open, open in a new window
 * or decline, recorded as OPEN, OPENNEW or NO. Each button stores its code in action and then
 * disposes the dialog; closing the window disposes it and leaves action unchanged. The caller
 * reads getAction once the dialog is gone, which for a modal dialog is after show returns. Any
 * dismissal not made by a button therefore reports NO, or whatever setAction stored beforehand.
 */
package com.ixberel.wp.wvfo;

import com.ui.awt.layout.XYConstraints;
import com.ui.awt.layout.XYLayout;
import com.ixberel.wp.awt.Resource;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

public class PushAcceptDialog extends Dialog {
	public static final int OPEN=1;
	public static final int OPENNEW=2;
	/**
	 * Default result, kept when the window is closed without pressing a button.
	 */
	public static final int NO = 0;
	Panel panel1 = new Panel();
	XYLayout xYLayout1 = new XYLayout();
	/**
	 * 100 rows by 10 columns with no scrollbars; the absolute constraints in jbInit decide the
	 * size on screen.
	 */
	TextArea taMsg = new TextArea("", 100, 10, TextArea.SCROLLBARS_NONE);
	Button btnYes = new Button();
	Button button2 = new Button();
	Button btnYes1 = new Button();
	private int action = NO;

	public PushAcceptDialog(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			jbInit();
			add(panel1);
			pack();
			// Centering runs after pack so that it uses the packed size.
			moveWindowToCenter(this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public PushAcceptDialog(Frame frame) {
		this(frame, "", false);
	}

	public PushAcceptDialog(Frame frame, boolean modal) {
		this(frame, "", modal);
	}

	public PushAcceptDialog(Frame frame, String title) {
		this(frame, title, false);
	}

	void jbInit() throws Exception {
		this.setFont(new java.awt.Font("SansSerif", 0, 11));
		// Fixed 402 by 158 layout area; the constraints below place each child at absolute pixel
		// positions inside it.
		xYLayout1.setWidth(402);
		xYLayout1.setHeight(158);
		panel1.setLayout(xYLayout1);
		taMsg.setBackground(SystemColor.control);
		taMsg.setEditable(false);
		btnYes.setLabel(Resource.getString("Open"));
		btnYes.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnYes_actionPerformed(e);
			}
		});
		button2.setLabel(Resource.getString("No"));
		button2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				button2_actionPerformed(e);
			}
		});
		btnYes1.setLabel(Resource.getString("Open in New Window"));
		btnYes1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnYes1_actionPerformed(e);
			}
		});
		panel1.add(taMsg, new XYConstraints(12, 9, 379, 104));
		panel1.add(button2, new XYConstraints(335, 122, 56, -1));
		panel1.add(btnYes1, new XYConstraints(157, 122, 171, -1));
		panel1.add(btnYes, new XYConstraints(67, 122, 84, -1));
	}

	protected void processWindowEvent(WindowEvent e) {
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			cancel();
		}
		super.processWindowEvent(e);
	}

	void cancel() {
		dispose();
	}

	void btnYes_actionPerformed(ActionEvent e) {
		this.action = PushAcceptDialog.OPEN;
		dispose();
	}

	void btnYes1_actionPerformed(ActionEvent e) {
		this.action = PushAcceptDialog.OPENNEW;
		dispose();
	}

	void button2_actionPerformed(ActionEvent e) {
		this.action = PushAcceptDialog.NO;
		dispose();
	}

	/**
	 * Lets the caller preset the result that a window close will report.
	 */
	public void setAction(int action) {
		this.action = action;
	}

	public int getAction() {
		return action;
	}

	public void setMessage(String message) {
		// Appends rather than replaces, so repeated calls accumulate text.
		this.taMsg.append(message);
	}

	public static void moveWindowToCenter(java.awt.Window win) {
        Dimension dw = win.getSize();
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        // On a 1024 by 768 screen a 402 by 158 window lands at (311, 305); a window larger than
        // the screen gets a negative offset.
        int xx = (d.width-dw.width) / 2;
        int yy = (d.height-dw.height) / 2;
        win.setLocation(xx, yy);
    }
}
