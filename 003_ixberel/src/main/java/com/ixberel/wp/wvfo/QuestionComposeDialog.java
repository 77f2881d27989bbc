/*
 * Lets the user type a question and send it to registered listeners. The caller sets the sender
 * with setThisUserInfo and may prefill the text with setQuestion before showing the dialog.
 * Pressing Send builds a new Question from that sender and the current text and passes it in a
 * QuestionComposeDialogEvent to each listener's sendQuestion; the dialog is then disposed. Cancel
 * and the close box just dispose. Listeners are kept in a copy-on-write Vector: add and remove
 * swap in a whole new Vector, so a dispatch walks a fixed snapshot.
 */
package com.ixberel.wp.wvfo;

import com.ui.awt.layout.XYConstraints;
import com.ui.awt.layout.XYLayout;
import com.ixberel.wp.awt.AWTUtils;
import com.ixberel.wp.awt.Resource;
import com.ixberel.wpcommon.Question;
import com.ixberel.wpcommon.UserInfo;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

public class QuestionComposeDialog extends Dialog {
	Panel panel1 = new Panel();
	Label label1 = new Label();
	XYLayout xYLayout1 = new XYLayout();
	/**
	 * Sized at 10 rows by 100 columns with a vertical scrollbar only; its place and size on screen
	 * come from the XYConstraints set in jbInit.
	 */
	TextArea taQuestion = new TextArea("",10,100,TextArea.SCROLLBARS_VERTICAL_ONLY);
	Button btnSend = new Button();
	Button btnCancel = new Button();
	
	Question question;
	
	/**
	 * The sender of the question. It stays null until setThisUserInfo is called, and Send passes
	 * whatever it holds into the new Question.
	 */
	UserInfo thisUserInfo;

	public QuestionComposeDialog(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		// Window events must be enabled for processWindowEvent to see the close request. jbInit
		// runs before pack so the fixed layout size is known, and centring follows pack.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			jbInit();
			add(panel1);
			pack();
			AWTUtils.moveWindowToCenter(this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	public QuestionComposeDialog(Frame frame) {
		this(frame, "", false);
	}
	public QuestionComposeDialog(Frame frame, boolean modal) {
		this(frame, "", modal);
	}
	public QuestionComposeDialog(Frame frame, String title) {
		this(frame, title, false);
	}

	void jbInit() throws Exception {
		this.setFont(new Font("SansSerif", Font.PLAIN, 11));
		label1.setFont(new Font("SansSerif", Font.BOLD, 12));
		label1.setText(Resource.getString("Question:"));
		panel1.setLayout(xYLayout1);
		btnSend.setLabel(Resource.getString("Send"));
		btnSend.addActionListener(new QuestionComposeDialog_btnSend_actionAdapter(this));
		btnCancel.setLabel(Resource.getString("Cancel"));
		btnCancel.addActionListener(new QuestionComposeDialog_btnCancel_actionAdapter(this));
		xYLayout1.setWidth(319);
		xYLayout1.setHeight(126);
		// When the dialog window gains focus, focus is handed on to the text area so typing goes
		// straight into it.
		this.addFocusListener(new QuestionComposeDialog_this_focusAdapter(this));
		panel1.add(label1, new XYConstraints(7, 0, 118, 20));
		panel1.add(taQuestion, new XYConstraints(7, 22, 306, 69));
		panel1.add(btnCancel, new XYConstraints(237, 96, 76, 23));
		panel1.add(btnSend, new XYConstraints(157, 96, 76, 23));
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

	/**
	 * q must not be null, because its message is read at once. The text area shows that message,
	 * and question keeps q until Send replaces it.
	 */
	public void setQuestion(Question q) {
		question = q;
		taQuestion.setText(question.getMessage());
	}

	void btnCancel_actionPerformed(ActionEvent e) {
		dispose();
	}

	void btnSend_actionPerformed(ActionEvent e) {
		// A new Question is built from the edited text instead of changing the one given to
		// setQuestion.
		question = new Question(thisUserInfo, taQuestion.getText());
		// Listeners run synchronously on this thread before the dialog is disposed.
		fireSendQuestion(new QuestionComposeDialogEvent(this, question));

		dispose();
	}

	public void setThisUserInfo(UserInfo ui) {
		thisUserInfo = ui;
	}
	
	void this_focusGained(FocusEvent e) {
		taQuestion.requestFocus();
	}

	/**
	 * Marked transient, so the listener list is left out when the dialog is serialized.
	 */
	private transient Vector questionComposeDialogListeners;

	public synchronized void removeQuestionComposeDialogListener(QuestionComposeDialogListener l) {
		// Removal clones the Vector, removes from the copy and swaps the copy in, so a dispatch
		// already walking the old Vector is unaffected. A listener that is not registered, or an
		// empty list, leaves things unchanged.
		if (questionComposeDialogListeners != null && questionComposeDialogListeners.contains(l)) {
			Vector v = (Vector) questionComposeDialogListeners.clone();
			v.removeElement(l);
			questionComposeDialogListeners = v;
		}
	}
	public synchronized void addQuestionComposeDialogListener(QuestionComposeDialogListener l) {
		// Uses the same copy-then-swap. A listener already present is not added again, so each
		// registered listener receives each event once.
		Vector v = questionComposeDialogListeners == null ? new Vector(2) : (Vector) questionComposeDialogListeners.clone();
		if (!v.contains(l)) {
			v.addElement(l);
			questionComposeDialogListeners = v;
		}
	}
	protected void fireSendQuestion(QuestionComposeDialogEvent e) {
		if (questionComposeDialogListeners != null) {
			// The field is read once and the count taken up front, so a listener added or removed
			// during this dispatch does not change who is called this time.
			Vector listeners = questionComposeDialogListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++)
				((QuestionComposeDialogListener) listeners.elementAt(i)).sendQuestion(e);
		}
	}

}


class QuestionComposeDialog_btnCancel_actionAdapter implements ActionListener {
	private QuestionComposeDialog adaptee;
	QuestionComposeDialog_btnCancel_actionAdapter(QuestionComposeDialog adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.btnCancel_actionPerformed(e);
	}
}


class QuestionComposeDialog_btnSend_actionAdapter implements ActionListener {
	private QuestionComposeDialog adaptee;
	QuestionComposeDialog_btnSend_actionAdapter(QuestionComposeDialog adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.btnSend_actionPerformed(e);
	}
}


class QuestionComposeDialog_this_focusAdapter extends FocusAdapter {
	private QuestionComposeDialog adaptee;
	QuestionComposeDialog_this_focusAdapter(QuestionComposeDialog adaptee) {
		this.adaptee = adaptee;
	}
	public void focusGained(FocusEvent e) {
		adaptee.this_focusGained(e);
	}
}
