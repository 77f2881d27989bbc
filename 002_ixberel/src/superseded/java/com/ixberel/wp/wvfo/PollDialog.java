/*
 * Edits a poll question with up to six answer options, saves it to or loads it from PollStore, and
 * sends it to registered PollDialogListener objects. getPoll reads the form into a Poll, dropping
 * blank options and moving the rest up. setPoll writes a Poll back into the form. Sending requires
 * a non-blank question, notifies each listener through fireSendPoll, then disposes the dialog.
 * Adding or removing a listener replaces the listener Vector with a modified copy, so a Vector
 * that fireSendPoll is iterating is not changed under it.
 */
package com.ixberel.wp.wvfo;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
import com.ixberel.wp.awt.AppBranding;
import com.ixberel.wp.awt.DialogCenterer;
import com.ixberel.wp.awt.MessageDlg;
import com.ixberel.wpcommon.Poll;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

public class PollDialog extends Dialog {
  Panel panel1 = new Panel();
  Label label1 = new Label();
  XYLayout xYLayout1 = new XYLayout();
  TextField tfA = new TextField();
  TextField tfB = new TextField();
  TextField tfD = new TextField();
  TextField tfC = new TextField();
  TextField tfE = new TextField();
  TextField tfF = new TextField();
  Button btnSave = new Button();
  Button btnCancel = new Button();
  Button btnPoll = new Button();
  /**
   * Null until the first listener is added. Add and remove install a changed clone instead of
   * editing the Vector in place, and transient keeps it out of serialized state.
   */
  private transient Vector pollDialogListeners;
  Button btnLoad = new Button();
  /**
   * The question is multi-line and gets a vertical scrollbar only.
   */
  TextArea taQ = new TextArea("", 10, 100, TextArea.SCROLLBARS_VERTICAL_ONLY);
  Label label8 = new Label();
  Label label2 = new Label();
  Label label3 = new Label();
  Label label4 = new Label();
  Label label5 = new Label();
  Label label6 = new Label();
  Label label7 = new Label();

  public PollDialog(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try {
      jbInit();
      add(panel1);
      pack();
      DialogCenterer.center(this);
    }
    catch(Exception exception) {
      exception.printStackTrace();
    }
  }

  public PollDialog(Frame frame) {
    this(frame, "", false);
  }

  public PollDialog(Frame frame, boolean modal) {
    this(frame, "", modal);
  }

  public PollDialog(Frame frame, String title) {
    this(frame, title, false);
  }



  void jbInit() {
    this.setFont(new java.awt.Font("SansSerif", 0, 11));
    label1.setFont(new java.awt.Font("SansSerif", 1, 12));
    label1.setText(AppBranding.translate("Question:"));
    panel1.setLayout(xYLayout1);
    xYLayout1.setWidth(315);
    xYLayout1.setHeight(304);
    btnSave.setActionCommand(AppBranding.translate("Save Poll"));
    btnSave.setLabel(AppBranding.translate("Save"));
    btnSave.addActionListener(new PollSaveListener(this));
    btnCancel.setLabel(AppBranding.translate("Cancel"));
    btnCancel.addActionListener(new PollCancelListener(this));
    btnPoll.addActionListener(new PollSendListener(this));
    btnPoll.setLabel(AppBranding.translate("Poll Users"));
    btnLoad.addActionListener(new PollLoadListener(this));
    btnLoad.setLabel(AppBranding.translate("Load"));
    btnLoad.setActionCommand(AppBranding.translate("Save Poll"));
    label8.setText(AppBranding.translate("Options:"));
    label8.setFont(new java.awt.Font("SansSerif", 1, 12));
    label2.setText("A.");
    label3.setText("B.");
    label4.setText("C.");
    label5.setText("D.");
    label6.setText("E.");
    label7.setText("F.");
    // Positions are x, y, width and height in pixels. Option rows step by 28 from y 106 to 246,
    // each with its letter label to the left of the field.
    panel1.add(taQ, new XYConstraints(4, 21, 306, 64));
    panel1.add(label8, new XYConstraints(4, 86, 57, 20));
    panel1.add(label1, new XYConstraints(4, 3, 57, 20));
    panel1.add(tfA, new XYConstraints(29, 106, 282, 24));
    panel1.add(label2, new XYConstraints(5, 106, 20, 24));
    panel1.add(tfB, new XYConstraints(29, 134, 282, 24));
    panel1.add(label3, new XYConstraints(5, 134, 20, 24));
    panel1.add(tfC, new XYConstraints(29, 162, 282, 24));
    panel1.add(label4, new XYConstraints(5, 162, 20, 24));
    panel1.add(tfD, new XYConstraints(29, 190, 282, 24));
    panel1.add(label5, new XYConstraints(5, 190, 20, 24));
    panel1.add(tfE, new XYConstraints(29, 218, 282, 24));
    panel1.add(label6, new XYConstraints(5, 218, 20, 24));
    panel1.add(tfF, new XYConstraints(29, 246, 282, 24));
    panel1.add(label7, new XYConstraints(5, 246, 20, 24));
    panel1.add(btnLoad, new XYConstraints(5, 276, 62, 24));
    panel1.add(btnSave, new XYConstraints(71, 276, 62, 24));
    panel1.add(btnPoll, new XYConstraints(137, 276, 94, 24));
    panel1.add(btnCancel, new XYConstraints(235, 276, 77, 24));
  }

  //Overridden so we can exit when window is closed
  protected void processWindowEvent(WindowEvent e) {
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      cancel();
    }
    super.processWindowEvent(e);
  }

  //Close the dialog
  void cancel() {
    dispose();
  }

  void btnSave_actionPerformed(ActionEvent e) {
    // The cast to Frame holds because every constructor passes a Frame as the owner. The poll
    // saved is whatever getPoll builds from the form at that moment.
    PollStore.save((Frame)this.getParent(), getPoll());
  }

  public Poll getPoll() {
    Poll poll = new Poll();
    // The question is trimmed, while each option keeps its original spacing; only the option's
    // trimmed length decides whether it is kept.
    poll.question = taQ.getText().trim();
    Vector qs = new Vector();
    String q0 = tfA.getText();
    // Blank fields are skipped, so later options move up: text in A and C with B empty gives a
    // two-element array holding A's text, then C's.
    if (q0.trim().length() != 0) qs.addElement(q0);
    String q1 = tfB.getText();
    if (q1.trim().length() != 0) qs.addElement(q1);
    String q2 = tfC.getText();
    if (q2.trim().length() != 0) qs.addElement(q2);
    String q3 = tfD.getText();
    if (q3.trim().length() != 0) qs.addElement(q3);
    String q4 = tfE.getText();
    if (q4.trim().length() != 0) qs.addElement(q4);
    String q5 = tfF.getText();
    if (q5.trim().length() != 0) qs.addElement(q5);
    // Copies into an array of exact size, so a form with no options yields a zero-length array,
    // not null.
    poll.options = new String[qs.size()];

    for (int i = 0; i < qs.size(); i++) {
        poll.options[i] = (String)qs.elementAt(i);
    }
    return poll;
  }

  public void setPoll(Poll poll) {
    // poll.options must not be null, because its length is read below.
    taQ.setText(poll.question);
    // Fields past options.length are cleared, and options past the sixth are ignored.
    tfA.setText(""); tfB.setText(""); tfC.setText(""); tfD.setText(""); tfE.setText(""); tfF.setText("");
    // Index i maps to fields A through F in order, so a poll saved from a form with gaps loads
    // back without them.
    for (int i = 0; i < poll.options.length; i++) {
      if (i == 0) {
        tfA.setText(poll.options[i]);
      }
      else if (i == 1) {
        tfB.setText(poll.options[i]);
      }
      else if (i == 2) {
        tfC.setText(poll.options[i]);
      }
      else if (i == 3) {
        tfD.setText(poll.options[i]);
      }
      else if (i == 4) {
        tfE.setText(poll.options[i]);
      }
      else if (i == 5) {
        tfF.setText(poll.options[i]);
      }
    }
  }

  void btnCancel_actionPerformed(ActionEvent e) {
    dispose();
  }

  void btnPoll_actionPerformed(ActionEvent e) {
    // check to make sure something being polled
    if (taQ.getText().trim().length() == 0) {
        // The method returns before firing, so nothing is sent and the dialog stays open for
        // editing.
        new MessageDlg(this, true, AppBranding.getTitle(), AppBranding.translate("Please create a poll."));
        return;
    }
    // Listeners are called synchronously before dispose, on the calling thread, each receiving the
    // same event and Poll.
    fireSendPoll(new PollDialogEvent(this, getPoll()));
    dispose();
  }

  void btnLoad_actionPerformed(ActionEvent e) {
    loadPoll();
  }

  public void loadPoll() {
    // When load returns null the form is left unchanged.
    Poll poll = PollStore.load((Frame)this.getParent());
    if (poll != null) {
      setPoll(poll);
    }
  }

  //Remove a listener from this PollDialog.
  //The listener will no longer receive events from this PollDialog.
  //listener is the PollDialogListener to remove
  //
  public synchronized void removePollDialogListener(PollDialogListener listener) {
    // Removing a listener that is absent, or removing one before any were added, changes nothing.
    if (pollDialogListeners != null && pollDialogListeners.contains(listener)) {
      Vector v = (Vector) pollDialogListeners.clone();
      v.removeElement(listener);
      pollDialogListeners = v;
    }
  }

  //Add a listener to this PollDialog.
  //The listener will receive events from this PollDialog.
  //listener is the PollDialogListener to add
  //
  public synchronized void addPollDialogListener(PollDialogListener listener) {
    // The Vector starts with capacity 2, and duplicates are ignored, so a listener added twice
    // gets each event once.
    Vector v = pollDialogListeners == null ? new Vector(2) : (Vector) pollDialogListeners.clone();
    if (!v.contains(listener)) {
      v.addElement(listener);
      pollDialogListeners = v;
    }
  }

  //Notify all listeners that have registered interest for
  //notification on this event type.
  //See Also: PollDialogEvent
  //PollDialogListener
  //removePollDialogListener
  //event is the event to deliver
  //
  protected void fireSendPoll(PollDialogEvent event) {
    if (pollDialogListeners != null) {
      // Reads the field once into a local. An add or remove during firing installs a new Vector,
      // while this loop keeps using the old one and the count fixed before it started.
      Vector listeners = pollDialogListeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++)
      ((PollDialogListener) listeners.elementAt(i)).sendPoll(event);
    }
  }

}
