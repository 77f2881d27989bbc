/*
 * Shows an AWT dialog that asks for a proxy host and port, with its fields at fixed positions in
 * an XYLayout panel. The caller fills the fields with setProxyHost and setProxyPort and shows the
 * dialog. After it closes, the caller reads getAction: OK stores OK, Cancel stores CANCEL, and
 * closing the window disposes it without changing the stored action.
 */
package com.ixberel.wp.webcast;

import com.ui.awt.layout.XYConstraints;
import com.ui.awt.layout.XYLayout;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

public class SysConfigDialog extends Dialog {
  Panel panel1 = new Panel();
  XYLayout xYLayout1 = new XYLayout();
  Label label1 = new Label();
  Label label2 = new Label();
  Label label3 = new Label();
  TextField tfHost = new TextField();
  TextField tfPort = new TextField();
  Button btnOK = new Button();
  Button btnCancel = new Button();
  public static final int OK=1;
  public static final int CANCEL=0;
  /**
   * Starts at CANCEL, so a dialog closed from its window without a button reads as cancelled,
   * unless setAction changed it.
   */
  private int action=CANCEL;

  public SysConfigDialog(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    // Needed so processWindowEvent receives WINDOW_CLOSING.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try {
      jbInit();
      // The panel is added and the dialog packed only after jbInit has filled it.
      this.add(panel1);
      pack();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  public SysConfigDialog(Frame frame) {
    this(frame, "", false);
  }

  public SysConfigDialog(Frame frame, boolean modal) {
    this(frame, "", modal);
  }

  public SysConfigDialog(Frame frame, String title) {
    this(frame, title, false);
  }

  private void jbInit() throws Exception  {
    this.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 11));
    label1.setText("Enter your proxy settings:");
    panel1.setLayout(xYLayout1);
    xYLayout1.setWidth(314);
    xYLayout1.setHeight(155);
    label2.setText("Proxy Server:");
    label3.setText("Proxy Port:");
    tfHost.addActionListener(new SysConfigDialog_tfHost_actionAdapter(this));
    tfPort.setText("");
    tfHost.setText("");
    btnOK.setLabel("OK");
    btnOK.addActionListener(new SysConfigDialog_btnOK_actionAdapter(this));
    btnCancel.setLabel("Cancel");
    btnCancel.addActionListener(new SysConfigDialog_btnCancel_actionAdapter(this));
    panel1.add(label1,      new XYConstraints(12, 12, 235, 27));
    panel1.add(label2,      new XYConstraints(33, 49, 74, 19));
    panel1.add(label3,      new XYConstraints(33, 81, 74, 19));
    panel1.add(tfHost,      new XYConstraints(107, 49, 187, 19));
    panel1.add(tfPort,      new XYConstraints(107, 81, 187, 19));
    panel1.add(btnCancel,       new XYConstraints(216, 115, 77, 22));
    panel1.add(btnOK,     new XYConstraints(125, 115, 77, 22));
  }

  protected void processWindowEvent(WindowEvent e) {
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      // cancel only disposes; action keeps whatever value it had.
      cancel();
    }
    super.processWindowEvent(e);
  }

  void cancel() {
    dispose();
  }

  /**
   * Pressing Enter in the host field does nothing.
   */
  void tfHost_actionPerformed(ActionEvent e) {
  }

  void btnOK_actionPerformed(ActionEvent e) {
    action=OK;
    dispose();
  }

  void btnCancel_actionPerformed(ActionEvent e) {
    action=CANCEL;
    dispose();
  }

  public int getAction() {
    return action;
  }

  public void setAction(int action) {
    this.action=action;
  }

  public void setProxyPort(int port) {
    tfPort.setText(""+port);
  }

  /**
   * The text is trimmed and parsed, so " 8080 " gives 8080, while empty or non-numeric text such
   * as "abc" gives 0.
   */
  public int getProxyPort() {
    try {
      return Integer.parseInt(tfPort.getText().trim());
    }
    catch (Exception ex) {
      return 0;
    }
  }

  public void setProxyHost(String host) {
    tfHost.setText(host);
  }

  /**
   * Trimmed text; an empty field yields an empty string.
   */
  public String getProxyHost() {
    return tfHost.getText().trim();
  }
}
