/*
 * Shows one poll question with up to six single-choice options and reports which option the user
 * picked. The constructor builds the layout in jbInit, packs and centers the window, then fills
 * cbs with the six checkboxes in top-to-bottom order. setPoll relies on that array to label and
 * show the options. A caller fills the dialog with setPoll, shows it, and reads getAnswer once it
 * closes. Both OK and closing the window only dispose, so getAnswer reports whatever is selected
 * at that moment.
 */
package com.ixberel.wp.wvfo;

import com.ui.awt.layout.XYConstraints;
import com.ui.awt.layout.XYLayout;
import com.ixberel.wp.awt.AWTUtils;
import com.ixberel.wp.awt.Resource;
import com.ixberel.wpcommon.Poll;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

public class PollQueryDialog extends Dialog {
	Panel panel1 = new Panel();
	Label label1 = new Label();
	XYLayout xYLayout1 = new XYLayout();
	Button btnOK = new Button();

	TextArea taQ = new TextArea("", 10, 100, TextArea.SCROLLBARS_NONE);

	Checkbox cbA = new Checkbox();
	Checkbox cbB = new Checkbox();
	Checkbox cbC = new Checkbox();
	CheckboxGroup checkboxGroup = new CheckboxGroup();
	Checkbox cbD = new Checkbox();
	Checkbox cbF = new Checkbox();
	Checkbox cbE = new Checkbox();
	Label label2 = new Label();
	/**
	 * Index i here is option i of the poll and also the value getAnswer returns. It is filled in
	 * the constructor only after jbInit, pack and centering succeed.
	 */
	Checkbox[] cbs = new Checkbox[6];
	public PollQueryDialog(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			jbInit();
			// to allow the dialog to take over the panel.
			add(panel1);
			pack();
			AWTUtils.moveWindowToCenter(this);
			cbs[0] = cbA;
			cbs[1] = cbB;
			cbs[2] = cbC;
			cbs[3] = cbD;
			cbs[4] = cbE;
			cbs[5] = cbF;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public PollQueryDialog(Frame frame) {
		this(frame, "", false);
	}

	public PollQueryDialog(Frame frame, boolean modal) {
		this(frame, "", modal);
	}

	public PollQueryDialog(Frame frame, String title) {
		this(frame, title, false);
	}

	void jbInit() throws Exception {
		this.setFont(new Font("SansSerif", 0, 11));
		label1.setFont(new Font("SansSerif", Font.BOLD, 12));
		label1.setText(Resource.getString("Question:"));
		panel1.setLayout(xYLayout1);
		xYLayout1.setWidth(346);
		xYLayout1.setHeight(279);
		btnOK.setLabel(Resource.getString("OK"));
		btnOK.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnOK_actionPerformed(e);
			}
		});
		// All six boxes share one CheckboxGroup, so at most one can be selected. setPoll replaces
		// these labels with the poll's options.
		cbA.setCheckboxGroup(checkboxGroup);
		cbA.setLabel("checkbox1");
		cbB.setCheckboxGroup(checkboxGroup);
		cbB.setLabel("checkbox2");
		cbC.setCheckboxGroup(checkboxGroup);
		cbC.setLabel("checkbox3");
		cbD.setLabel("checkbox1");
		cbD.setCheckboxGroup(checkboxGroup);
		cbF.setLabel("checkbox3");
		cbF.setCheckboxGroup(checkboxGroup);
		cbE.setLabel("checkbox2");
		cbE.setCheckboxGroup(checkboxGroup);
		label2.setText(Resource.getString("Options:"));
		label2.setFont(new Font("SansSerif", Font.BOLD, 12));
		taQ.setBackground(SystemColor.control);
		// The option boxes sit 24 to 25 pixels apart from y=95 to y=218, in cbs order A to F,
		// between the question area and the OK button.
		panel1.add(taQ, new XYConstraints(64, 7, 274, 78));
		panel1.add(label1, new XYConstraints(7, 6, 57, -1));
		panel1.add(cbB, new XYConstraints(63, 119, 275, -1));
		panel1.add(cbC, new XYConstraints(63, 144, 275, -1));
		panel1.add(cbA, new XYConstraints(63, 95, 275, -1));
		panel1.add(cbE, new XYConstraints(63, 193, 275, -1));
		panel1.add(cbF, new XYConstraints(63, 218, 275, -1));
		panel1.add(cbD, new XYConstraints(63, 169, 275, -1));
		panel1.add(label2, new XYConstraints(6, 95, 57, -1));
		panel1.add(btnOK, new XYConstraints(137, 245, 76, -1));
	}
	/**
	 * Closing the window routes through cancel before the superclass call, which still delivers
	 * the event to any window listeners.
	 */
	protected void processWindowEvent(WindowEvent e) {
		if ( e.getID() == WindowEvent.WINDOW_CLOSING ) {
			cancel();
		}
		super.processWindowEvent(e);
	}
	void cancel() {
		dispose();
	}
	public void setPoll(Poll p) {
		// Resetting the selection to the first box means a reused dialog starts at option A, and
		// getAnswer has a selection unless the user clears it.
		checkboxGroup.setSelectedCheckbox(cbA);
		taQ.setText(p.question);
		// p.options may hold at most six entries, because a seventh would index cbs[6] and throw
		// ArrayIndexOutOfBoundsException. For example, three options show cbA to cbC and hide cbD
		// to cbF.
		for ( int i=0; i<p.options.length; i++ ) {
			cbs[i].setLabel(p.options[i]);
			cbs[i].setVisible(true);
		}
		for ( int i=p.options.length; i<6; i++ )
			cbs[i].setVisible(false);
	}
	/**
	 * Finds the selected box by reference in cbs. If cbC is selected, the result is 2. It returns
	 * 0 when nothing is selected, which is indistinguishable from choosing option A.
	 */
	public int getAnswer() {
		Checkbox cb = checkboxGroup.getSelectedCheckbox();
		for ( int i=0; i<6; i++ )
			if ( cb == cbs[i] )
				return i;
		return 0;
	}
	/**
	 * OK records nothing itself. The answer stays in the checkbox group for getAnswer to read
	 * after disposal.
	 */
	void btnOK_actionPerformed(ActionEvent e) {
		dispose();
	}
}
