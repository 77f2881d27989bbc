/*
 * Shows eight checkboxes, each beside an icon-and-text label naming a conference operation, and
 * asks which operations to reset. OK stores OK in action and disposes, while Cancel and the close
 * box store CANCEL. The caller reads getAction and, after OK, getOperations, which folds every
 * checkbox state into one int through ACLUtils setters. Checkbox states stay readable after
 * dispose, so both calls work once a modal show returns.
 */
package com.ixberel.wp.wvfo;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
import com.ixberel.wp.awt.AppBranding;
import com.ixberel.wp.awt.DialogCenterer;
import com.ixberel.wp.awt.ImageResource;
import com.ixberel.wp.awt.ImageTextLabel;
import com.ixberel.wpcommon.ACLUtils;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;

public class ResetOpDialog extends Dialog {
	Panel panel1 = new Panel();
	XYLayout xYLayout1 = new XYLayout();
	ImageTextLabel btnSendAudio = new ImageTextLabel();
	ImageResource imgSendAudio = new ImageResource();
	ImageTextLabel btnShare = new ImageTextLabel();
	ImageResource imgShare = new ImageResource();
	ImageTextLabel btnControl = new ImageTextLabel();
	ImageTextLabel btnPush = new ImageTextLabel();
	ImageResource imgPush = new ImageResource();
	ImageResource imgControl = new ImageResource();
	Button btnCancel = new Button();

	Checkbox cbShare = new Checkbox();
	Checkbox cbSpeak = new Checkbox();
	Checkbox cbControl = new Checkbox();
	Checkbox cbPush = new Checkbox();
	Label lMsg1 = new Label();
	Button btnOK = new Button();
	/**
	 * Starts at 0, the value of CANCEL, so a dialog never answered with OK reports CANCEL.
	 */
	private int action = 0;
	/**
	 * These are the only two values the dialog itself assigns to action; setAction may store any
	 * int.
	 */
	public static final int CANCEL = 0;
	public static final int OK = 1;
	ImageTextLabel btnVideo = new ImageTextLabel();
	Checkbox cbVideo = new Checkbox();
	ImageResource imgVideo = new ImageResource();
	Checkbox cbWebtour = new Checkbox();
	ImageTextLabel btnWebtour = new ImageTextLabel();
	ImageResource imgWebtour = new ImageResource();
	ImageTextLabel btnPPT = new ImageTextLabel();
	Checkbox cbPPT = new Checkbox();
	ImageResource imgPPT = new ImageResource();
	Checkbox cbWhiteboard = new Checkbox();
	ImageTextLabel btnWhiteboard = new ImageTextLabel();
	ImageResource imgWhiteboard = new ImageResource();

	//Construct the dialog
	public ResetOpDialog(Frame parent, String title, boolean modal) {
		super(parent, title, modal);
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		// Setup exceptions are printed rather than thrown, so construction still yields a dialog
		// object.
		try {
			jbInit();
			add(panel1);
			pack();
			DialogCenterer.center(this);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	//Construct an empty dialog
	public ResetOpDialog(Frame parent) {
		this(parent, "", false);
	}

	//Construct an empty modal dialog
	public ResetOpDialog(Frame parent, boolean modal) {
		this(parent, "", modal);
	}

	//Construct a non-modal dialog with title
	public ResetOpDialog(Frame parent, String title) {
		this(parent, title, false);
	}

	//Component initialization
	void jbInit() {
		this.setFont(new Font("SansSerif", 0, 11));
		// Each operation label is given an icon resource from the wvfo images folder, a 100 by 40
		// size and localized text.
		btnSendAudio.setImage(imgSendAudio);
		btnSendAudio.setWidth(100);
		btnSendAudio.setHeight(40);
		btnSendAudio.setText(AppBranding.localize("Send Audio"));
		panel1.setLayout(xYLayout1);
		imgSendAudio.setPath("/com/ixberel/wp/wvfo/images/audioflag.gif");
		btnShare.setHeight(40);
		btnShare.setText(AppBranding.localize("Share Application"));
		btnShare.setWidth(100);
		btnShare.setImage(imgShare);
		imgShare.setPath("/com/ixberel/wp/wvfo/images/presentflag.gif");
		btnControl.setImage(imgControl);
		btnControl.setWidth(100);
		btnControl.setHeight(40);
		btnControl.setText(AppBranding.localize("Remote Control"));
		btnPush.setHeight(40);
		btnPush.setText(AppBranding.localize("Push File"));
		btnPush.setWidth(100);
		btnPush.setImage(imgPush);
		imgPush.setPath("/com/ixberel/wp/wvfo/images/pushflag.gif");
		// Fixes the panel at 222 by 262, which pack uses as the preferred size of the dialog's
		// content.
		xYLayout1.setWidth(222);
		xYLayout1.setHeight(262);
		imgControl.setPath("/com/ixberel/wp/wvfo/images/controlflag.gif");
		btnCancel.setLabel(AppBranding.localize("Cancel"));
		btnCancel.addActionListener(new ResetOpDialog_btnCancel_actionAdapter(this));
		lMsg1.setText(AppBranding.localize("Please choose the operations to reset:"));
		btnOK.setLabel(AppBranding.localize("OK"));
		btnOK.addActionListener(new ResetOpDialog_btnOK_actionAdapter(this));
		btnVideo.setHeight(40);
		btnVideo.setText(AppBranding.localize("Send Video"));
		btnVideo.setWidth(100);
		btnVideo.setImage(imgVideo);
		imgVideo.setPath("/com/ixberel/wp/wvfo/images/videoflag.gif");
		btnWebtour.setImage(imgWebtour);
		btnWebtour.setWidth(100);
		btnWebtour.setHeight(40);
		btnWebtour.setText(AppBranding.localize("Web Tour"));
		imgWebtour.setPath("/com/ixberel/wp/wvfo/images/webtourflag.gif");
		btnPPT.setHeight(40);
		btnPPT.setText(AppBranding.localize("Slide Show"));
		btnPPT.setWidth(100);
		btnPPT.setImage(imgPPT);
		imgPPT.setPath("/com/ixberel/wp/wvfo/images/pptflag.gif");
		btnWhiteboard.setImage(imgWhiteboard);
		btnWhiteboard.setWidth(100);
		btnWhiteboard.setHeight(40);
		btnWhiteboard.setText(AppBranding.localize("Whiteboard"));
		imgWhiteboard.setPath("/com/ixberel/wp/wvfo/images/whiteboardflag.gif");
		cbPush.addItemListener(new ResetOpDialog_cbPush_itemAdapter(this));
		// Rows are about 23 pixels apart, each with a checkbox at x 17 and its label at x 35. From
		// the top, the checkbox rows are push 30, web tour 53, whiteboard 76, slide show 99, share
		// 123, control 146, audio 169 and video 192, with OK and Cancel at y 217. The order of
		// these add calls does not matter; only the constraints set positions.
		panel1.add(lMsg1, new XYConstraints(5, 5, 213, 24));
		panel1.add(btnWebtour, new XYConstraints(35, 52, 137, 21));
		panel1.add(cbWebtour, new XYConstraints(17, 53, 16, 18));
		panel1.add(cbPush, new XYConstraints(17, 30, 16, 18));
		panel1.add(btnPush, new XYConstraints(35, 29, 137, 21));
		panel1.add(btnWhiteboard, new XYConstraints(35, 75, 137, 21));
		panel1.add(cbWhiteboard, new XYConstraints(17, 76, 16, 18));
		panel1.add(btnControl, new XYConstraints(35, 145, 169, 21));
		panel1.add(btnShare, new XYConstraints(35, 122, 169, 21));
		panel1.add(btnSendAudio, new XYConstraints(35, 168, 137, 21));
		panel1.add(cbSpeak, new XYConstraints(17, 169, 16, 18));
		panel1.add(cbShare, new XYConstraints(17, 123, 16, 18));
		panel1.add(cbControl, new XYConstraints(17, 146, 16, 18));
		panel1.add(cbPPT, new XYConstraints(17, 99, 16, 18));
		panel1.add(btnPPT, new XYConstraints(35, 98, 137, 21));
		panel1.add(btnVideo, new XYConstraints(35, 191, 137, 21));
		panel1.add(cbVideo, new XYConstraints(17, 192, 16, 18));
		panel1.add(btnCancel, new XYConstraints(117, 217, 76, 23));
		panel1.add(btnOK, new XYConstraints(34, 217, 76, 23));
	}

	//Overridden so the dialog is cancelled when the window is closed
	@Override
	protected void processWindowEvent(WindowEvent e) {
		// Routing WINDOW_CLOSING through cancel records CANCEL before the default processing runs.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			cancel();
		}
		super.processWindowEvent(e);
	}

	//Close the dialog
	void cancel() {
		// Matches btnCancel_actionPerformed step for step, so the close box and the Cancel button
		// give the same result.
		action = CANCEL;
		dispose();
	}

	void btnOK_actionPerformed(ActionEvent e) {
		// action is set before dispose, so it already holds OK when a modal show call returns.
		action = OK;
		dispose();
	}

	public void setAction(int action) {
		// Lets a caller preset or override the result; any int is stored as given.
		this.action = action;
	}

	public int getAction() {
		// Returns CANCEL unless OK was pressed or setAction stored something else.
		return action;
	}

	void btnCancel_actionPerformed(ActionEvent e) {
		action = CANCEL;
		dispose();
	}

	public int getOperations() {
		// Starts from 0. Each ACLUtils call takes the running value and one checkbox state and
		// returns the updated value. The result therefore depends only on these eight states as
		// they are when this method runs, whatever the action.
		int operations = 0;
		operations = ACLUtils.setDSCAction(operations,
										   cbControl.getState());
		operations = ACLUtils.setDSSAction(operations,
										   cbShare.getState());
		operations = ACLUtils.setAudioAction(operations,
											 cbSpeak.getState());
		operations = ACLUtils.setPushSAction(operations,
											 cbPush.getState());
		operations = ACLUtils.setWebtourAction(operations,
											   cbWebtour.getState());
		operations = ACLUtils.setVideoAction(operations,
											 cbVideo.getState());
		operations = ACLUtils.setWhiteboardAction(operations,
												  cbWhiteboard.getState());
		operations = ACLUtils.setPPTAction(operations,
										   cbPPT.getState());

		return operations;
	}

	void cbPush_itemStateChanged(ItemEvent e) {

	}

}
