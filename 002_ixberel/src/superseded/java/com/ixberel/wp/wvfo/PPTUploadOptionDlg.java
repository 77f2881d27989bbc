/*
 * Shows a yes/no prompt with a message and records whether the Yes button handled by
 * btnOK_actionPerformed was pressed. The message goes into a TextArea and an MLineLabel placed
 * over nearly the same rectangle. The TextArea is hidden in jbInit, so it is not shown. Callers
 * read getAction after the dialog is disposed. It returns OK only if btnOK_actionPerformed or
 * setAction set it, and otherwise CANCEL, including after No or closing the window.
 */
package com.ixberel.wp.wvfo;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
import com.ixberel.wp.awt.AppBranding;
import com.ixberel.wp.awt.DialogCenterer;
import com.ixberel.wp.awt.MLineLabel;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

public class PPTUploadOptionDlg extends Dialog {
  Panel panel1 = new Panel();
  Button btnOK = new Button();
  XYLayout xYLayout1 = new XYLayout();
  TextArea taMsg = new TextArea("", 10, 100, TextArea.SCROLLBARS_NONE);
  MLineLabel mllMsg = new MLineLabel();
  Button btnCancel = new Button();
  /**
   * Defaults to CANCEL; only btnOK_actionPerformed and setAction change it.
   */
  private int action = CANCEL;

  public static final int OK = 1;
  public static final int CANCEL = 0;
  Button btnOK1 = new Button();

  //Construct the dialog
  public PPTUploadOptionDlg(Frame frame, String title, boolean modal) {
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

  //Construct the dialog
  public PPTUploadOptionDlg(Frame frame) {
    this(frame, "", false);
  }

  //Construct the dialog
  public PPTUploadOptionDlg(Frame frame, boolean modal) {
    this(frame, "", modal);
  }

  //Construct the dialog
  public PPTUploadOptionDlg(Frame frame, String title) {
    this(frame, title, false);
  }

  public PPTUploadOptionDlg(Frame frame, String title, boolean modal, String msg) {
    this(frame, title, modal);
    // Runs after the three-argument constructor has already packed and centred the dialog, so the
    // message length does not change the dialog's size.
    taMsg.setText(msg);
    mllMsg.setText(msg);
  }


  void jbInit() {
    this.setFont(new java.awt.Font("SansSerif", 0, 11));
    xYLayout1.setWidth(364);
    xYLayout1.setHeight(109);
    btnOK.setLabel(AppBranding.translate("Yes"));
    btnOK.addActionListener(new PPTUploadOkListener(this));
    panel1.setLayout(xYLayout1);
    taMsg.setBackground(SystemColor.control);
    taMsg.setEditable(false);
    // Hidden, so only mllMsg shows the message in the rectangle both components share.
    taMsg.setVisible(false);
    btnCancel.addActionListener(new PPTUploadCancelListener(this));
    btnCancel.setLabel(AppBranding.translate("No"));
    btnOK1.addActionListener(new PPTUploadAltOkListener(this));
    btnOK1.setLabel(AppBranding.translate("Yes"));
    // Each component is laid out at x, y, width and height in pixels, and the two message
    // components overlap.
    panel1.add(taMsg, new XYConstraints(7, 6, 348, 68));
    panel1.add(mllMsg,new XYConstraints(5,5,352,69));
    panel1.add(btnCancel, new XYConstraints(282, 77, 75, -1));
    panel1.add(btnOK1, new XYConstraints(158, 77, 116, -1));
    panel1.add(btnOK, new XYConstraints(36, 77, 114, -1));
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
    // Disposes without setting action, which therefore stays CANCEL unless something set it
    // earlier.
    dispose();
  }

  void btnOK_actionPerformed(ActionEvent e) {
    setAction(OK);
    dispose();
  }

  void btnCancel_actionPerformed(ActionEvent e) {
    // No records nothing, so getAction keeps its earlier value, CANCEL by default.
    dispose();
  }

  public void setAction(int i) {
    action = i;
  }

  public int getAction() {
    return action;
  }

  void btnOK1_actionPerformed(ActionEvent e) {

  }


}
