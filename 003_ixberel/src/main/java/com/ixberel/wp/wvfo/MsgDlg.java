/*
 * Shows a fixed-size message box whose single OK button just closes it. The four-argument
 * constructor gives the text to both a multi-line label and a read-only text area. Only the label
 * is seen, because the text area is hidden. No result is recorded: OK and the close box both
 * simply dispose the window.
 */
package com.ixberel.wp.wvfo;

import com.ui.awt.layout.XYConstraints;
import com.ui.awt.layout.XYLayout;
import com.ixberel.wp.awt.AWTUtils;
import com.ixberel.wp.awt.MLineLabel;
import com.ixberel.wp.awt.Resource;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

public class MsgDlg
    extends Dialog {
  Panel panel1 = new Panel();
  Button btnOK = new Button();
  XYLayout xYLayout1 = new XYLayout();
  /**
   * Ten rows by 100 columns with no scrollbars; it is hidden in jbInit, so its text is set but
   * never displayed.
   */
  TextArea taMsg = new TextArea("", 10, 100, TextArea.SCROLLBARS_NONE);
  MLineLabel mllMsg = new MLineLabel();

  public MsgDlg(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try {
      jbInit();
      this.add(panel1);
      pack();
      AWTUtils.moveWindowToCenter(this);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public MsgDlg(Frame frame) {
    this(frame, "", false);
  }

  public MsgDlg(Frame frame, boolean modal) {
    this(frame, "", modal);
  }

  public MsgDlg(Frame frame, String title) {
    this(frame, title, false);
  }

  public MsgDlg(Frame frame, String title, boolean modal, String msg) {
    this(frame, title, modal);
    taMsg.setText(msg);
    mllMsg.setText(msg);
  }

  void jbInit() throws Exception {
    this.setFont(new java.awt.Font("SansSerif", 0, 11));
    xYLayout1.setWidth(364);
    xYLayout1.setHeight(109);
    btnOK.setLabel(Resource.getString("OK"));
    btnOK.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnOK_actionPerformed(e);
      }
    });
    panel1.setLayout(xYLayout1);
    taMsg.setBackground(SystemColor.control);
    taMsg.setEditable(false);
    taMsg.setVisible(false);
    panel1.add(taMsg, new XYConstraints(7, 6, 348, 68));
    panel1.add(btnOK, new XYConstraints(150, 77, 63, -1));
    // Covers almost the same area as the hidden text area; this label is what actually shows the
    // message.
    panel1.add(mllMsg, new XYConstraints(5, 5, 352, 69));
  }

  /**
   * The close box and OK behave alike: the window is disposed, and the event still reaches Dialog.
   */
  protected void processWindowEvent(WindowEvent e) {
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      cancel();
    }
    super.processWindowEvent(e);
  }

  void cancel() {
    dispose();
  }

  void btnOK_actionPerformed(ActionEvent e) {
    dispose();
  }
}
