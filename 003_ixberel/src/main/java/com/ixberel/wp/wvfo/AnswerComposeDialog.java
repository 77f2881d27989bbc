/*
 * A dialog for replying to a question: it shows the question text read-only above an editable
 * answer area. Callers must supply the question with setQuestion, and normally the sender with
 * setThisUserInfo, before Send is pressed. Send builds an Answer from the question id, that user
 * and the typed text, passes it to each registered AnswerComposeDialogListener, and then disposes
 * the dialog. Cancel and closing the window dispose it without notifying anyone.
 */
package com.ixberel.wp.wvfo;

import com.ui.awt.layout.XYConstraints;
import com.ui.awt.layout.XYLayout;
import com.ixberel.wp.awt.AWTUtils;
import com.ixberel.wp.awt.Resource;
import com.ixberel.wpcommon.Answer;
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

public class AnswerComposeDialog extends Dialog {

	Panel panel1 = new Panel();

	Label label1 = new Label();

	XYLayout xYLayout1 = new XYLayout();

	TextArea taQuestion = new TextArea("", 10, 100, TextArea.SCROLLBARS_VERTICAL_ONLY);

	Label label2 = new Label();

	TextArea taAnswer = new TextArea("", 10, 100, TextArea.SCROLLBARS_VERTICAL_ONLY);

	Button btnSend = new Button();

	Button btnCancel = new Button();

	/**
	 * This must be non-null by the time Send is pressed, because the send handler reads its id.
	 */
	Question question;

	/**
	 * This is passed unchanged into the Answer, and it stays null if it is never set.
	 */
	UserInfo thisUserInfo;
	
	// Construct the dialog
	public AnswerComposeDialog(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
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
	public AnswerComposeDialog(Frame frame) {
		this(frame, "", false);
	}

	public AnswerComposeDialog(Frame frame, boolean modal) {
		this(frame, "", modal);
	}

	public AnswerComposeDialog(Frame frame, String title) {
		this(frame, title, false);
	}

	void jbInit() throws Exception {
		setFont(new Font("SansSerif", Font.PLAIN, 11));
		label1.setFont(new Font("SansSerif", Font.BOLD, 12));
		label1.setText(Resource.getString("Question:"));
		panel1.setLayout(xYLayout1);
		label2.setText(Resource.getString("Answer:"));
		label2.setFont(new Font("SansSerif", Font.BOLD, 12));
		btnSend.setLabel(Resource.getString("Send"));
		btnSend.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				btnSend_actionPerformed(e);
			}
		});
		btnCancel.setLabel(Resource.getString("Cancel"));
		btnCancel.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				btnCancel_actionPerformed(e);
			}
		});
		xYLayout1.setWidth(319);
		xYLayout1.setHeight(228);
		taQuestion.setEditable(false);
		// Whenever the dialog gains focus, focus moves to the answer area so that typing lands
		// there rather than in the read-only question.
		addFocusListener(new FocusAdapter() {

			public void focusGained(FocusEvent e) {
				this_focusGained(e);
			}
		});
		panel1.add(label1, new XYConstraints(7, 0, 118, 20));
		panel1.add(taQuestion, new XYConstraints(7, 22, 306, 69));
		panel1.add(label2, new XYConstraints(7, 94, 118, 20));
		panel1.add(taAnswer, new XYConstraints(7, 115, 306, 79));
		panel1.add(btnCancel, new XYConstraints(237, 198, 76, 23));
		panel1.add(btnSend, new XYConstraints(157, 198, 76, 23));
	}

	// Overridden so the dialog is closed when the window is closed
	protected void processWindowEvent(WindowEvent e) {
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			cancel();
		}
		super.processWindowEvent(e);
	}

	// Close the dialog
	void cancel() {
		dispose();
	}

	/**
	 * Stores the question and copies its message into the read-only area, so a null argument fails
	 * here.
	 */
	public void setQuestion(Question q) {
		question = q;
		taQuestion.setText(question.getMessage());
	}

	void btnCancel_actionPerformed(ActionEvent e) {
		this.dispose();
	}

	void btnSend_actionPerformed(ActionEvent e) {
		// The Answer is built when Send is pressed, from the answer text as it stands at that
		// moment.
		Answer answer = new Answer(question.id, thisUserInfo, taAnswer.getText());
		// Listeners run synchronously before dispose.
		fireSendAnswer(new AnswerComposeDialogEvent(this, answer));
		dispose();
	}

	public void setThisUserInfo(UserInfo ui) {
		thisUserInfo = ui;
	}
	void this_focusGained(FocusEvent e) {
		taAnswer.requestFocus();
	}

	private transient Vector answerComposeDialogListeners;

	public synchronized void removeAnswerComposeDialogListener(AnswerComposeDialogListener l) {
		if (answerComposeDialogListeners != null && answerComposeDialogListeners.contains(l)) {
			// Copy-on-write like the add method, so fireSendAnswer iterates a stable snapshot.
			Vector v = (Vector) answerComposeDialogListeners.clone();
			v.removeElement(l);
			answerComposeDialogListeners = v;
		}
	}

	public synchronized void addAnswerComposeDialogListener(AnswerComposeDialogListener l) {
		// Duplicates are ignored, and the Vector is created on the first add.
		Vector v = answerComposeDialogListeners == null ? new Vector(2) : (Vector) answerComposeDialogListeners
				.clone();
		if (!v.contains(l)) {
			v.addElement(l);
			answerComposeDialogListeners = v;
		}
	}

	protected void fireSendAnswer(AnswerComposeDialogEvent e) {
		if (answerComposeDialogListeners != null) {
			// The field is read once, so listener changes made during dispatch only apply to later
			// sends.
			Vector listeners = answerComposeDialogListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				((AnswerComposeDialogListener) listeners.elementAt(i)).sendAnswer(e);
			}
		}
	}
}
