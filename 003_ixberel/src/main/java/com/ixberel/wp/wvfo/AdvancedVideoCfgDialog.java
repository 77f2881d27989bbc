/*
 * A dialog that lets the user pick a data rate, frame rate and resolution from fixed tables,
 * choose where video is shown, and then close with a result code. Callers seed the controls
 * through the set methods, show the dialog, and afterwards read getAction and the getters. Each
 * button stores its code in action and disposes the dialog. Choice indices mirror table indices
 * because jbInit fills each Choice from its table in order, and the getters and setters rely on
 * that.
 */
package com.ixberel.wp.wvfo;

import com.ui.awt.layout.XYConstraints;
import com.ui.awt.layout.XYLayout;
import com.ixberel.wp.awt.AWTUtils;
import com.ixberel.wp.awt.Resource;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

public class AdvancedVideoCfgDialog extends Dialog {

	/**
	 * These are the result codes kept in action; CANCEL is the default and remains if the window
	 * is closed or Cancel is pressed.
	 */
	public static final int FROMFILE = 3;
	public static final int NETCAM = 2;
	public static final int OK = 1;
	public static final int CANCEL = 0;

	/**
	 * These placement codes are returned by getVideoLocation and accepted by setVideoLocation.
	 */
	public static final int FLOAT = 0;
	public static final int RTOP = 1;
	public static final int CENTER = 2;

	/**
	 * Pairs a stored integer setting with the text shown for it in a Choice.
	 */
	class CBItem {

		public int data;

		public String expr;

		public CBItem(int data, String expr) {
			this.data = data;
			this.expr = expr;
		}
	}

	/**
	 * This is the float counterpart of CBItem, used for frame rates.
	 */
	class FCBItem {

		public float data;

		public String expr;

		public FCBItem(float data, String expr) {
			this.data = data;
			this.expr = expr;
		}
	}

	int videoLocation = FLOAT;

	Panel panel1 = new Panel();

	Choice cFrameRate = new Choice();

	XYLayout xYLayout1 = new XYLayout();

	Label label1 = new Label();

	Label label2 = new Label();

	Choice cDataRate = new Choice();

	Label label3 = new Label();

	Choice cResolution = new Choice();

	Button btnOK = new Button();

	Button btnCancel = new Button();

	/**
	 * This stays CANCEL unless OK, Network Camera, From File or setAction changes it.
	 */
	private int action = AdvancedVideoCfgDialog.CANCEL;

	/**
	 * Table order defines the Choice order, so reordering entries changes which value each index
	 * maps to.
	 */
	CBItem[] cbiDataRate = { new CBItem(48, Resource.getString("Lowest")), new CBItem(128, Resource.getString("Low")),
			new CBItem(144, Resource.getString("Medium")), new CBItem(160, Resource.getString("High")), 
			new CBItem(255, Resource.getString("Highest")),};

	CBItem[] cbiResolution = { new CBItem(1, "160*120"), new CBItem(2, "320*240"), new CBItem(4, "640*480"),
			new CBItem(8, "1280*1024"),};

	/**
	 * Each stored value equals the fraction in its label, so "1/30 fps" stores about 0.0333;
	 * setFrameRate matches by exact float equality, so callers must pass the same float
	 * expression, for example 1 / 30f.
	 */
	FCBItem[] cbiFrameRate = { new FCBItem(1 / 30f, "1/30 fps"), new FCBItem(1 / 15f, "1/15 fps"),
			new FCBItem(1 / 10f, "1/10 fps"), new FCBItem(1 / 5f, "1/5 fps"),
			new FCBItem(1 / 2f, "1/2 fps"), new FCBItem(1, "1 fps"), new FCBItem(2, "2 fps"), 
			new FCBItem(5, "5 fps"), new FCBItem(10, "10 fps"), new FCBItem(15, "15 fps"),
			new FCBItem(30, "30 fps"),};

	Checkbox cbRTop = new Checkbox();

	Checkbox cbFloat = new Checkbox();

	Checkbox cbCenter = new Checkbox();

	CheckboxGroup checkboxGroup1 = new CheckboxGroup();

	Button btnNetCam = new Button();

	Button btnFromFile = new Button();

	// Construct the dialog
	public AdvancedVideoCfgDialog(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			// If jbInit throws, adding the panel, packing and centring are all skipped, and the
			// exception is only printed.
			jbInit();
			add(panel1);
			pack();
			AWTUtils.moveWindowToCenter(this);
		}
		catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	// Construct the dialog
	public AdvancedVideoCfgDialog(Frame frame) {
		this(frame, "", false);
	}

	public AdvancedVideoCfgDialog(Frame frame, boolean modal) {
		this(frame, "", modal);
	}

	public AdvancedVideoCfgDialog(Frame frame, String title) {
		this(frame, title, false);
	}

	void jbInit() throws Exception {
		setFont(new Font("SansSerif", Font.PLAIN, 11));
		panel1.setLayout(xYLayout1);
		label1.setText(Resource.getString("Frame Rate:"));
		label2.setText(Resource.getString("Data Rate:"));
		label3.setText(Resource.getString("Resolution:"));
		xYLayout1.setWidth(358);
		xYLayout1.setHeight(175);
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
		cbRTop.setCheckboxGroup(checkboxGroup1);
		cbRTop.setForeground(Color.black);
		cbRTop.setLabel(Resource.getString("Show video on the upper right panel"));
		cbFloat.setCheckboxGroup(checkboxGroup1);
		cbFloat.setLabel(Resource.getString("Show video in a float window"));
		cbCenter.setCheckboxGroup(checkboxGroup1);
		cbCenter.setLabel(Resource.getString("Show video on the center panel"));
		// The upper-right option is the initial selection until a setter changes it.
		checkboxGroup1.setSelectedCheckbox(cbRTop);
		btnNetCam.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				btnNetCam_actionPerformed(e);
			}
		});
		btnNetCam.setLabel(Resource.getString("Network Camera"));
		btnFromFile.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				btnFromFile_actionPerformed(e);
			}
		});
		btnFromFile.setLabel(Resource.getString("From File"));
		panel1.add(cFrameRate, new XYConstraints(84, 42, 123, -1));
		panel1.add(label1, new XYConstraints(6, 41, 71, 23));
		panel1.add(label2, new XYConstraints(6, 10, 71, 23));
		panel1.add(cResolution, new XYConstraints(84, 72, 123, -1));
		panel1.add(label3, new XYConstraints(6, 71, 71, 23));
		panel1.add(cDataRate, new XYConstraints(84, 11, 123, -1));
		panel1.add(cbRTop, new XYConstraints(10, 124, -1, -1));
		panel1.add(cbFloat, new XYConstraints(10, 105, -1, -1));
		panel1.add(cbCenter, new XYConstraints(10, 144, -1, -1));
		panel1.add(btnNetCam, new XYConstraints(225, 11, 121, 23));
		panel1.add(btnFromFile, new XYConstraints(225, 42, 121, 23));
		panel1.add(btnOK, new XYConstraints(225, 111, 121, 23));
		panel1.add(btnCancel, new XYConstraints(225, 140, 121, 23));
		// Each Choice is filled in table order so that its index equals the table index.
		for (int i = 0; i < cbiDataRate.length; i++) {
			cDataRate.add(cbiDataRate[i].expr);
		}
		for (int i = 0; i < cbiResolution.length; i++) {
			cResolution.add(cbiResolution[i].expr);
		}
		for (int i = 0; i < cbiFrameRate.length; i++) {
			cFrameRate.add(cbiFrameRate[i].expr);
		}
	}

	// Overridden so the dialog is closed when the window is closed
	protected void processWindowEvent(WindowEvent e) {
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			// The dialog is disposed before the superclass handles the event, and action is left
			// as it was.
			cancel();
		}
		super.processWindowEvent(e);
	}

	// Close the dialog
	void cancel() {
		dispose();
	}

	void btnOK_actionPerformed(ActionEvent e) {
		action = AdvancedVideoCfgDialog.OK;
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

	public void setDataRate(int dataRate) {
		// Selects the entry whose value matches; when nothing matches, for example a value of 100,
		// the current selection stays.
		for (int i = 0; i < cbiDataRate.length; i++) {
			if (cbiDataRate[i].data == dataRate) {
				cDataRate.select(i);
			}
		}
	}

	public int getDataRate() {
		int i = cDataRate.getSelectedIndex();
		// A Choice with no selection reports -1; falling back to index 0 returns the first table
		// value, for example 48 for the data rate.
		if (i < 0) {
			i = 0;
		}
		return cbiDataRate[i].data;
	}

	public void setFrameRate(float frameRate) {
		for (int i = 0; i < cbiFrameRate.length; i++) {
			if (cbiFrameRate[i].data == frameRate) {
				cFrameRate.select(i);
			}
		}
	}

	public float getFrameRate() {
		int i = cFrameRate.getSelectedIndex();
		if (i < 0) {
			i = 0;
		}
		return cbiFrameRate[i].data;
	}

	public void setResolution(int zoom) {
		for (int i = 0; i < cbiResolution.length; i++) {
			if (cbiResolution[i].data == zoom) {
				cResolution.select(i);
			}
		}
	}

	public int getResolution() {
		int i = cResolution.getSelectedIndex();
		if (i < 0) {
			i = 0;
		}
		return cbiResolution[i].data;
	}

	public int getVideoLocation() {
		// The options are checked in the order centre, upper right, float, and when none is
		// checked the result defaults to CENTER.
		if (cbCenter.getState()) {
			return CENTER;
		}
		if (cbRTop.getState()) {
			return RTOP;
		}
		if (cbFloat.getState()) {
			return FLOAT;
		}
		return CENTER;
	}

	/**
	 * This only shows or hides the From File button.
	 */
	public void setUseDirectX(boolean b) {
		btnFromFile.setVisible(b);
	}

	/**
	 * When b is false the two non-centre options are disabled and centre is forced whatever l is;
	 * otherwise any l other than CENTER or RTOP selects float. The centre option is never
	 * disabled.
	 */
	public void setVideoLocation(int l, boolean b) {
		cbRTop.setEnabled(b);
		cbFloat.setEnabled(b);
		if (!b) {
			cbCenter.setState(true);
		} else {
			if (l == CENTER) {
				cbCenter.setState(true);
			} else if (l == RTOP) {
				cbRTop.setState(true);
			} else {
				cbFloat.setState(true);
			}
		}
	}

	/**
	 * Works like setVideoLocation, except that enabling always selects the upper-right option.
	 */
	public void setMainVideoEnabled(boolean b) {
		cbRTop.setEnabled(b);
		cbFloat.setEnabled(b);
		if (!b) {
			cbCenter.setState(true);
		} else {
			cbRTop.setState(true);
		}
	}

	void btnNetCam_actionPerformed(ActionEvent e) {
		action = AdvancedVideoCfgDialog.NETCAM;
		dispose();
	}

	void btnFromFile_actionPerformed(ActionEvent e) {
		action = AdvancedVideoCfgDialog.FROMFILE;
		dispose();
	}
}
