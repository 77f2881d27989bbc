/*
 * Lets the user type a question. On Send, it wraps the text and the user info set earlier in a new
 * Question, passes it to each registered QuestionComposeDialogListener and closes itself. Cancel
 * and the close box only dispose the dialog, so listeners hear nothing then. Listener registration
 * is copy-on-write: add and remove swap in an altered clone, while firing walks whichever Vector
 * the field held when it began.
 */
package com.ixberel.wp.wvfo;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
import com.ixberel.wp.awt.AppBranding;
import com.ixberel.wp.awt.DialogCenterer;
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
import java.awt.event.FocusEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

public class QuestionComposeDialog extends Dialog {
    Panel panel1 = new Panel();
    Label label1 = new Label();
    XYLayout xYLayout1 = new XYLayout();
    TextArea taQuestion = new TextArea("", 10, 100,
                                               TextArea.SCROLLBARS_VERTICAL_ONLY);
    Button btnSend = new Button();
    Button btnCancel = new Button();
    Question question;
    UserInfo thisUserInfo;
    //Construct the dialog
    public QuestionComposeDialog(Frame parent, String title, boolean modal) {
        super(parent, title, modal);
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        // Exceptions thrown while building the components are printed and swallowed, so the
        // constructor still returns a dialog.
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
    public QuestionComposeDialog(Frame parent) {
        this(parent, "", false);
    }

    //Construct an empty modal dialog
    public QuestionComposeDialog(Frame parent, boolean modal) {
        this(parent, "", modal);
    }

    //Construct a non-modal dialog with title
    public QuestionComposeDialog(Frame parent, String title) {
        this(parent, title, false);
    }

    //Component initialization
    void jbInit() {
        this.setFont(new Font("SansSerif", 0, 11));
        label1.setFont(new Font("SansSerif", Font.BOLD, 12));
        label1.setText(AppBranding.localize("Question:"));
        panel1.setLayout(xYLayout1);
        btnSend.setLabel(AppBranding.localize("Send"));
        btnSend.addActionListener(new QuestionSendButtonListener(this));
        btnCancel.setLabel(AppBranding.localize("Cancel"));
        btnCancel.addActionListener(new QuestionComposeDialog_btnCancel_actionAdapter(this));
        xYLayout1.setWidth(319);
        xYLayout1.setHeight(126);
        this.addFocusListener(new QuestionComposeDialog_this_focusAdapter(this));
        // The panel is 319 by 126, with the label on top and the text area below. Send sits at x
        // 157, left of Cancel at x 237, on the bottom row.
        panel1.add(label1, new XYConstraints(7, 0, 118, 20));
        panel1.add(taQuestion, new XYConstraints(7, 22, 306, 69));
        panel1.add(btnCancel, new XYConstraints(237, 96, 76, 23));
        panel1.add(btnSend, new XYConstraints(157, 96, 76, 23));
    }

    //Overridden so the dialog is cancelled when the window is closed
    @Override
    protected void processWindowEvent(WindowEvent e) {
        // The close box goes through cancel before the default handling, so it acts like Cancel.
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            cancel();
        }
        super.processWindowEvent(e);
    }

    //Close the dialog
    void cancel() {
        dispose();
    }

    public void setQuestion(Question q) {
        question = q;
        // q must not be null; its message is copied into the text area, where the user may edit it
        // before sending.
        taQuestion.setText(question.getMessage());
    }

    void btnCancel_actionPerformed(ActionEvent e) {
        dispose();
    }

    void btnSend_actionPerformed(ActionEvent e) {
       // The edited text replaces any question given to setQuestion. The user info comes from
       // setThisUserInfo and is null if that was never called.
       question = new Question(thisUserInfo,taQuestion.getText());
       // Listeners run synchronously before dispose, while the dialog is still intact.
       fireSendQuestion(new QuestionComposeDialogEvent(this,question));
       dispose();
    }

    public void setThisUserInfo(UserInfo userInfo) {
        thisUserInfo = userInfo;
    }

    void this_focusGained(FocusEvent e) {
        // Whenever the dialog itself gains focus, focus moves to the text area so typing lands in
        // the question.
        taQuestion.requestFocus();
    }

    /**
     * The variable that accumulates the listeners.
     */
    private transient Vector questionComposeDialogListeners;

    /**
     * Remove the listener from this listener list.
     */
    public synchronized void removeQuestionComposeDialogListener(QuestionComposeDialogListener l) {
        // Does nothing when the list is null or lacks l; otherwise a clone without l replaces the
        // field, so an ongoing fire keeps its old Vector.
        if (questionComposeDialogListeners != null && questionComposeDialogListeners.contains(l)) {
            Vector v = (Vector) questionComposeDialogListeners.clone();
            v.removeElement(l);
            questionComposeDialogListeners = v;
        }
    }

    /**
     * The listener is added to the list.
     */
    public synchronized void addQuestionComposeDialogListener(QuestionComposeDialogListener l) {
        // The first add creates a Vector of capacity 2. A listener already present is not added
        // again, so each is notified once per fire.
        Vector v = questionComposeDialogListeners == null ? new Vector(2) : (Vector) questionComposeDialogListeners.clone();
        if (!v.contains(l)) {
            v.addElement(l);
            questionComposeDialogListeners = v;
        }
    }

    /**
     * The method to fire QuestionComposeDialogEvent events to listener objects.
     */

    protected void fireSendQuestion(QuestionComposeDialogEvent e) {
        if (questionComposeDialogListeners != null) {
            // The field is read once without locking; because add and remove never alter a Vector
            // in place, this snapshot and its count stay consistent during the loop.
            Vector listeners = questionComposeDialogListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((QuestionComposeDialogListener) listeners.elementAt(i)).sendQuestion(e);
            }
        }
    }

}
