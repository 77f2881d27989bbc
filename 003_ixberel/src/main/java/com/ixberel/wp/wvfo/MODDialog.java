/*
 * Displays text passed to setMOD in a vertically scrolling text area under a chairman-message
 * label, with one OK button. OK or closing the window only disposes the dialog; no result is
 * stored.
 */
package com.ixberel.wp.wvfo;

import com.ui.awt.layout.XYConstraints;
import com.ui.awt.layout.XYLayout;
import com.ixberel.wp.awt.Resource;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

public class MODDialog
	extends Dialog {
	Panel panel1 = new Panel();
	XYLayout xYLayout1 = new XYLayout();
	Button btnOK = new Button();
	TextArea taMOD = new TextArea("", 80, 10, TextArea.SCROLLBARS_VERTICAL_ONLY);
	Label label1 = new Label();

	public MODDialog(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			jbInit();
			add(panel1);
			// pack must run before moveWindowToCenter, which reads the current size.
			pack();
			moveWindowToCenter(this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public MODDialog(Frame frame) {
		this(frame, "", false);
	}

	public MODDialog(Frame frame, boolean modal) {
		this(frame, "", modal);
	}

	public MODDialog(Frame frame, String title) {
		this(frame, title, false);
	}

	void jbInit() throws Exception {
		this.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 11));
		panel1.setLayout(xYLayout1);
		xYLayout1.setWidth(390);
		xYLayout1.setHeight(269);
		btnOK.setLabel(Resource.getString("OK"));
		btnOK.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnOK_actionPerformed(e);
			}
		});
		label1.setText(Resource.getString("Message from chairman:"));
		panel1.add(btnOK, new XYConstraints(156, 242, 79, 23));
		panel1.add(taMOD, new XYConstraints(4, 27, 382, 211));
		panel1.add(label1, new XYConstraints(4, 1, 270, 25));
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

	public void setMOD(String mod) {
		taMOD.setText(mod);
	}

	/**
	 * Centers any window from its current size, so it must be called after pack or setSize. With
	 * integer division, a 1024x768 screen and a 400x300 window place the top-left corner at (312,
	 * 234).
	 */
	public static void moveWindowToCenter(Window win) {
		Dimension dw = win.getSize();
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		int xx = (d.width - dw.width) / 2;
		int yy = (d.height - dw.height) / 2;
		win.setLocation(xx, yy);
	}

	void btnOK_actionPerformed(ActionEvent e) {
		dispose();
	}
}
