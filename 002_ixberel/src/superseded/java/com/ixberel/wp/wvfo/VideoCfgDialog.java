/*
 * AWT dialog for picking data rate, frame rate and resolution from fixed value tables. Each
 * table's labels are added to its Choice in array order, so a selected index maps straight back to
 * its array entry. The setters select the entry whose value matches, and the getters return the
 * selected entry's value. OK records OK before disposing, while Cancel and closing the window
 * dispose with action untouched, so callers read getAction and the values after the dialog closes.
 */
package com.ixberel.wp.wvfo;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
import com.ixberel.wp.awt.AppBranding;
import com.ixberel.wp.awt.DialogCenterer;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

public class VideoCfgDialog extends Dialog {
	public static final int OK = 1;
	public static final int CANCEL = 0;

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
	 * Starts as CANCEL; only the OK handler and setAction change it.
	 */
	private int action = CANCEL;
	
	/**
	 * Values for cDataRate; their order must match the Choice items added in jbInit.
	 */
	IntChoiceItem[] cbiDataRate = new IntChoiceItem[]{
		new IntChoiceItem(48, AppBranding.translate("Lowest")),
		new IntChoiceItem(128, AppBranding.translate("Low")),
		new IntChoiceItem(144, AppBranding.translate("Medium")),
		new IntChoiceItem(160, AppBranding.translate("High")),
		new IntChoiceItem(255, AppBranding.translate("Highest"))};

	IntChoiceItem[] cbiResolution = new IntChoiceItem[]{
		new IntChoiceItem(1, "160*120"),
		new IntChoiceItem(2, "320*240"),
		new IntChoiceItem(4, "640*480")};

	/**
	 * setFrameRate compares these floats with ==, so a value outside the table, such as 3f, leaves
	 * the selection unchanged.
	 */
	ValuePair[] cbiFrameRate = new ValuePair[]{
		new ValuePair(0.033333335f, "1/30 fps"),
		new ValuePair(0.06666667f, "1/15 fps"),
		new ValuePair(0.1f, "1/10 fps"),
		new ValuePair(0.2f, "1/5 fps"),
		new ValuePair(0.5f, "1/2 fps"),
		new ValuePair(1f, "1 fps"),
		new ValuePair(2f, "2 fps"),
		new ValuePair(5f, "5 fps"),
		new ValuePair(10f, "10 fps"),
		new ValuePair(15f, "15 fps"),
		new ValuePair(30f, "30 fps"),
		};
		
	public VideoCfgDialog(Frame frame, String title, boolean modal) {
		super(frame, title, modal);

		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		// Setup failures are only printed; the dialog is still constructed, possibly incomplete.
		try {
			jbInit();
			add(panel1);
			pack();
			DialogCenterer.center(this);
		} catch(Exception exception) {
			exception.printStackTrace();
		}
	}
	public VideoCfgDialog(Frame frame) {
		this(frame, "", false);
	}
	public VideoCfgDialog(Frame frame, boolean modal) {
		this(frame, "", modal);
	}
	public VideoCfgDialog(Frame frame, String title) {
		this(frame, title, false);
	}
	void jbInit() {
		setFont(new Font("SansSerif", 0, 11));
		panel1.setLayout(xYLayout1);
		label1.setText(AppBranding.translate("Frame Rate:"));
		label2.setText(AppBranding.translate("Data Rate:"));
		label3.setText(AppBranding.translate("Resolution:"));
		xYLayout1.setWidth(232);
		xYLayout1.setHeight(133);
		btnOK.setLabel(AppBranding.translate("OK"));
		btnOK.addActionListener(new VideoCfgOkListener2(this));
		btnCancel.setLabel(AppBranding.translate("Cancel"));
		btnCancel.addActionListener(new CancelListener(this));
		panel1.add(label1, new XYConstraints(6, 41, 95, 23));
		panel1.add(label2, new XYConstraints(6, 10, 95, 23));
		panel1.add(label3, new XYConstraints(6, 71, 95, 23));
		panel1.add(cFrameRate, new XYConstraints(103, 41, -1, -1));
		panel1.add(cResolution, new XYConstraints(103, 71, -1, -1));
		panel1.add(cDataRate, new XYConstraints(103, 10, -1, -1));
		panel1.add(btnCancel, new XYConstraints(121, 99, 75, 23));
		panel1.add(btnOK, new XYConstraints(42, 99, 75, 23));


		// Labels go in array order, so Choice index i matches array element i.
		for (int i = 0; i < cbiDataRate.length; ++i)
			cDataRate.add(cbiDataRate[i].label);
		   
		for (int i = 0; i < cbiResolution.length; ++i)
			cResolution.add(cbiResolution[i].label);
		   
		for (int i = 0; i < cbiFrameRate.length; ++i)
			cFrameRate.add(cbiFrameRate[i].label);
		  
		}
	//Overridden so the dialog is disposed when the window is closed
	@Override
	protected void processWindowEvent(WindowEvent e) {
		// Closing through the window frame disposes the dialog without touching action.
		if(e.getID() == WindowEvent.WINDOW_CLOSING)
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

	
	public void setDataRate(int dr) {
		// An unknown value leaves the current selection as it was.
		for (int i = 0; i < cbiDataRate.length; ++i) {
			if (cbiDataRate[i].value == dr) {
				cDataRate.select(i);
			}
		}
	}
	public int getDataRate() {
		int idx = cDataRate.getSelectedIndex();
		// With no selection the first entry is used, so getDataRate returns 48.
		if (idx < 0)
			idx = 0;
		return cbiDataRate[idx].value;
	}
	
	public void setFrameRate(float fr) {
		for (int i = 0; i < cbiFrameRate.length; ++i) {
			if (cbiFrameRate[i].value == fr) {
				cFrameRate.select(i);
			}
		}
	}
	
	public float getFrameRate() {
		int idx = cFrameRate.getSelectedIndex();
		if (idx < 0)
			idx = 0;
		return cbiFrameRate[idx].value;
	}
	
	public void setResolution(int res) {
		for (int i = 0; i < cbiResolution.length; ++i) {
			if (cbiResolution[i].value == res) {
				cResolution.select(i);
			}
		}
	}
	
	public int getResolution() {
		int idx = cResolution.getSelectedIndex();
		if (idx < 0)
			idx = 0;
		return cbiResolution[idx].value;
	}
	
}
