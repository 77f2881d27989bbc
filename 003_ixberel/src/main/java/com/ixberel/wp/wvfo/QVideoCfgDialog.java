/*
 * Lets the user pick one of ten video quality levels from a drop-down list. It then reports a data
 * rate, frame rate and resolution code for that level. After the dialog closes, the caller reads
 * getAction: it is OK only after the OK button, and CANCEL after Cancel or closing the window.
 * setVideoLevel and getVideoLevel map between 1-based levels and the list's 0-based index. The
 * three decoding getters switch on that same level number.
 */
package com.ixberel.wp.wvfo;

import com.ui.awt.layout.XYConstraints;
import com.ui.awt.layout.XYLayout;
import com.ixberel.wp.awt.AWTUtils;
import com.ixberel.wp.awt.Resource;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

/**
 * Used to set video quality.
 */
public class QVideoCfgDialog extends Dialog {
	public final static int OK = 1;
	public final static int CANCEL = 0;

	Panel panel1 = new Panel();
	XYLayout xYLayout1 = new XYLayout();
	Button btnOK = new Button();
	Button btnCancel = new Button();
	/**
	 * Stays CANCEL unless the OK button sets it, so every other way of closing reads as a cancel.
	 */
	private int action = CANCEL;
	CheckboxGroup checkboxGroup1 = new CheckboxGroup();
	Label label1 = new Label();
	Choice cQuality = new Choice();

	public QVideoCfgDialog(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		// Without this mask processWindowEvent would not see WINDOW_CLOSING, and the close box
		// would not dispose the dialog.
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
	public QVideoCfgDialog(Frame frame) {
		this(frame, "", false);
	}
	public QVideoCfgDialog(Frame frame, boolean modal) {
		this(frame, "", modal);
	}
	public QVideoCfgDialog(Frame frame, String title) {
		this(frame, title, false);
	}

	void jbInit() throws Exception {
		setFont(new Font("SansSerif", 0, 11));
		panel1.setLayout(xYLayout1);
		xYLayout1.setWidth(275);
		xYLayout1.setHeight(86);
		btnOK.setLabel(Resource.getString("OK"));
		btnOK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnOK_actionPerformed(e);
			}
		});
		btnCancel.setLabel(Resource.getString("Cancel"));
		btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnCancel_actionPerformed(e);
			}
		});
		label1.setText(Resource.getString("Video Quality:"));
		panel1.add(label1, new XYConstraints(7, 12, 70, 25));
		panel1.add(cQuality, new XYConstraints(80, 14, 185, -1));
		panel1.add(btnCancel, new XYConstraints(197, 48, 68, 23));
		panel1.add(btnOK, new XYConstraints(121, 48, 68, 23));
		// The order of these entries fixes the level numbers decoded in getDataRate, getFrameRate
		// and getResolution. Inserting or reordering one shifts all three mappings.
		cQuality.addItem("1  [160x120 / 5fps / low]");
		cQuality.addItem("2  [160x120 / 10fps / low]");
		cQuality.addItem("3  [160x120 / 15fps / low]");
		cQuality.addItem("4  [160x120 / 10fps / medium]");
		cQuality.addItem("5  [160x120 / 15fps / medium]");
		cQuality.addItem("6  [320x240 / 10fps / low]");
		cQuality.addItem("7  [320x240 / 15fps / low]");
		cQuality.addItem("8  [320x240 / 10fps / medium]");
		cQuality.addItem("9  [320x240 / 15fps / medium]");
		cQuality.addItem("10 [320x240 / 30fps / medium]");
	}
	protected void processWindowEvent(WindowEvent e) {
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
			cancel();
		super.processWindowEvent(e);
	}
	void cancel() {
		dispose();
	}
	void btnOK_actionPerformed(ActionEvent e) {
		action = OK;
		dispose();
	}
	void btnCancel_actionPerformed(ActionEvent e) {
		dispose();
	}

	public void setAction(int action) {
		this.action = action;
	}

	public int getAction() {
		return action;
	}

	/**
	 * Clamps out-of-range levels before selecting index l - 1. For example, 0 becomes 1 and
	 * selects index 0, and 12 becomes 10 and selects index 9.
	 */
	public void setVideoLevel(int l) {
		if (l < 1)
			l = 1;
		if (l > 10)
			l = 10;
		cQuality.select(l - 1);
	}

	public int getVideoLevel() {
		int l = cQuality.getSelectedIndex() + 1;
		return l;
	}

	/**
	 * Returns the selected data rate.
	 */
	public int getDataRate() {
		int pos = cQuality.getSelectedIndex() + 1;

		// Levels 1–3 and 6–7 give 128, and 4–5 and 8–10 give 144. Any other value also falls back
		// to 144.
		switch (pos) {
			//160x120
			case 1:
			case 2:
			case 3:
				return 128;
			case 4:
			case 5:
				return 144;
			//320x240
			case 6:
			case 7:
				return 128;
			case 8:
			case 9:
			case 10:
				return 144;
		}

		return 144;
	}

	public float getFrameRate() {
		int pos = cQuality.getSelectedIndex() + 1;

		// Cases fall through to group levels by frame rate. For example, level 8 falls to "return
		// 10" and level 7 to "return 15". Unmatched values give 10.
		switch (pos) {
			case 1:
				return 5;
			//160x120
			case 2:
			case 4:
				//320x240
			case 6:
			case 8:
				return 10;
			case 3:
			case 5:
				//320x240
			case 7:
			case 9:
				return 15;
			case 10:
				return 30;
		}

		return 10;
	}

	/**
	 * Returns 1 for 160x120 and 2 for 320x240.
	 */
	public int getResolution() {
		int pos = cQuality.getSelectedIndex() + 1;

		// Levels 1–5 are the 160x120 entries and give 1; levels 6–10 are 320x240 and give 2. Any
		// other value defaults to 1.
		switch (pos) {
			//160x120
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
				return 1;
			//320x240
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
				return 2;
		}

		return 1;
	}
}
