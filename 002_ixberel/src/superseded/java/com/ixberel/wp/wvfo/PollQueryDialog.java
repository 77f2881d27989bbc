/*
 * Shows a received poll's question with up to six mutually exclusive choices and reports the index
 * of the chosen one. setPoll fills the question area, labels one checkbox per option and hides the
 * rest. getAnswer maps the selected checkbox back to its position in the cbs array. OK and window
 * closing both only dispose the dialog, and the caller reads getAnswer afterwards.
 */
package com.ixberel.wp.wvfo;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
import com.ixberel.wp.awt.AppBranding;
import com.ixberel.wp.awt.DialogCenterer;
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
  /**
   * All six checkboxes join this group, which makes them behave as radio buttons, with at most one
   * selected.
   */
  CheckboxGroup checkboxGroup = new CheckboxGroup();
  Checkbox cbD = new Checkbox();
  Checkbox cbF = new Checkbox();
  Checkbox cbE = new Checkbox();
  Label label2 = new Label();

  /**
   * Entries A to F follow option order and are filled in the constructor after jbInit. If jbInit
   * throws, the entries stay null and setPoll fails.
   */
  Checkbox[] cbs = new Checkbox[6];

  //Construct the dialog
  public PollQueryDialog(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try {
      jbInit();
      add(panel1);
      pack();
      DialogCenterer.center(this);
      cbs[0] = cbA;
      cbs[1] = cbB;
      cbs[2] = cbC;
      cbs[3] = cbD;
      cbs[4] = cbE;
      cbs[5] = cbF;
    }
    catch(Exception exception) {
      exception.printStackTrace();
    }
  }

  //Construct the dialog
  public PollQueryDialog(Frame frame) {
    this(frame, "", false);
  }

  //Construct the dialog
  public PollQueryDialog(Frame frame, boolean modal) {
    this(frame, "", modal);
  }

  //Construct the dialog
  public PollQueryDialog(Frame frame, String title) {
    this(frame, title, false);
  }

  void jbInit() {
    this.setFont(new Font("SansSerif", 0, 11));
    label1.setFont(new Font("SansSerif", 1, 12));
    label1.setText(AppBranding.translate("Question:"));
    panel1.setLayout(xYLayout1);
    xYLayout1.setWidth(346);
    xYLayout1.setHeight(279);
    btnOK.setLabel(AppBranding.translate("OK"));
    btnOK.addActionListener(new PollQueryOkListener(this));
    cbA.setCheckboxGroup(checkboxGroup);
    // These labels are replaced by setPoll for each option it shows.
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
    label2.setText(AppBranding.translate("Options:"));
    label2.setFont(new Font("SansSerif", 1, 12));
    taQ.setBackground(SystemColor.control);
    // Positions are x, y, width and height in pixels, with choices stepping about 24 or 25 pixels
    // from y 95 to 218.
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

  public void setPoll(Poll poll) {
    // Preselects A, so getAnswer returns 0 if the user picks nothing else.
    checkboxGroup.setSelectedCheckbox(cbA);

    taQ.setText(poll.question);
    // More than six options throws ArrayIndexOutOfBoundsException at cbs[6], after the first six
    // have been labelled.
    for (int i = 0; i < poll.options.length; i++) {
      cbs[i].setLabel(poll.options[i]);
      cbs[i].setVisible(true);
    }

    // hide the checkboxes of unused options
    for (int i = poll.options.length; i < 6; ++i) cbs[i].setVisible(false);
  }

  public int getAnswer() {
    // Compares by identity against each entry. If nothing was selected, as before any setPoll,
    // nothing matches and the result is 0, the same as choosing A.
    Checkbox choice = checkboxGroup.getSelectedCheckbox();
    for (int i = 0; i < 6; ++i)
        if (choice == cbs[i]) return i;
    return 0;
  }

  void btnOK_actionPerformed(ActionEvent e) {
    // Disposes only; the group keeps its selection, so getAnswer still works afterwards.
    dispose();
  }

}
