/*
 * Lets the user pick one poll from a list showing the question of each PollResultDialog passed to
 * setPollResults. List rows and vPollResults share indices, which is how getSelectedPollResult
 * maps a row back to its dialog. OK with nothing selected keeps the dialog open after a message.
 * OK with a selection sets action to OK and disposes. Cancel sets CANCEL, and closing the window
 * leaves action unchanged. The caller reads getAction and getSelectedPollResult after the dialog
 * closes.
 */
package com.ixberel.wp.wvfo;

import com.ui.awt.layout.XYConstraints;
import com.ui.awt.layout.XYLayout;
import com.ixberel.wp.awt.AWTUtils;
import com.ixberel.wp.awt.MessageDlg;
import com.ixberel.wp.awt.Resource;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

public class PollResultsDialog extends Dialog {
	public static final int OK = 1;
	public static final int CANCEL = 0;
	Panel panel1 = new Panel();
	Button btnOK = new Button();
	XYLayout xYLayout1 = new XYLayout();
	Button btnCancel = new Button();
	List listPolls = new List();
	Label label1 = new Label();
	/**
	 * Starts as CANCEL, so closing the window without pressing a button reports CANCEL unless
	 * setAction changed it.
	 */
	private int action = CANCEL;
	
	Vector vPollResults;
	
	public PollResultsDialog(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			jbInit();
			// to allow the dialog to take over the panel.
			add(panel1);
			pack();
			AWTUtils.moveWindowToCenter(this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public PollResultsDialog(Frame frame) {
		this(frame, "", false);
	}

	public PollResultsDialog(Frame frame, boolean modal) {
		this(frame, "", modal);
	}

	public PollResultsDialog(Frame frame, String title) {
		this(frame, title, false);
	}

	void jbInit() throws Exception {
		this.setFont(new Font("SansSerif", 0, 11));
		btnOK.setLabel(Resource.getString("OK"));
		btnOK.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnOK_actionPerformed(e);
			}
		});
		panel1.setLayout(xYLayout1);
		btnCancel.setLabel(Resource.getString("Cancel"));
		btnCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnCancel_actionPerformed(e);
			}
		});
		label1.setText(Resource.getString("Please choose a poll:"));
		xYLayout1.setWidth(228);
		xYLayout1.setHeight(280);
		panel1.add(listPolls, new XYConstraints(8, 21, 212, 222));
		panel1.add(btnCancel, new XYConstraints(143, 248, 77, 25));
		panel1.add(btnOK, new XYConstraints(60, 248, 77, 25));
		panel1.add(label1, new XYConstraints(8, 0, 215, 22));
	}
	protected void processWindowEvent(WindowEvent e) {
		if ( e.getID() == WindowEvent.WINDOW_CLOSING ) {
			cancel();
		}
		super.processWindowEvent(e);
	}
	void cancel() {
		dispose();
	}
	void btnOK_actionPerformed(ActionEvent e) {
		// Without a selection, action stays unchanged and the dialog does not dispose, so the user
		// must pick a poll or cancel.
		if ( getSelectedPollResult() == null )
			new MessageDlg(this, true, Resource.getProductName(),
											Resource.getString("Please select a poll."));
		else {
			action = OK;
			dispose();
		}
	}
	void btnCancel_actionPerformed(ActionEvent e) {
		action = CANCEL;
		dispose();
	}
	public void setPollResults(Vector v) {
		// Each element must be a PollResultDialog whose setPollReq has already run, since getPoll
		// dereferences its poll request. Cloning keeps later changes to the caller's Vector from
		// shifting the row-to-dialog mapping.
		vPollResults = (Vector)v.clone();
		for ( int i=0; i<vPollResults.size(); i++ ) {
			PollResultDialog pr = (PollResultDialog)vPollResults.elementAt(i);
			listPolls.add(pr.getPoll().question);
		}
	}
	public PollResultDialog getSelectedPollResult() {
		// -1 means no row is selected. Any other value indexes vPollResults directly because rows
		// were added in vector order.
		int index = listPolls.getSelectedIndex();
		if ( index == -1 )
			return null;
		return (PollResultDialog)vPollResults.elementAt(index);
	}
	public void setAction(int action) {this.action = action;}
	public int getAction() {return action;}
}
