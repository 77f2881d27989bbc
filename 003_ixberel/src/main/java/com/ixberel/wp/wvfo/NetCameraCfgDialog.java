/*
 * Collects a network camera's type, chosen from a fixed list of four names, and its address, typed
 * as text. It also records whether Connect or Cancel closed the dialog. setNetCamCfg prefills the
 * fields from a NetCamCfg. After the dialog closes, getAction returns OK or CANCEL and
 * getNetCamCfg returns a fresh NetCamCfg holding what was entered. Cancel presses are forwarded to
 * the package-private handler by an adapter class.
 */
package com.ixberel.wp.wvfo;

import com.ui.awt.layout.XYConstraints;
import com.ui.awt.layout.XYLayout;
import com.ixberel.wp.awt.AWTUtils;
import com.ixberel.wp.awt.Resource;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

public class NetCameraCfgDialog
    extends Dialog {
  Panel panel1 = new Panel();
  TextField tfServerAddress = new TextField();
  XYLayout xYLayout1 = new XYLayout();
  Button btnConnect = new Button();
  Label label1 = new Label();
  Button btnCancel = new Button();
  /**
   * Starts as CANCEL; only Connect or setAction stores OK, so the close box and Cancel both leave
   * CANCEL.
   */
  private int action = CANCEL;
  public static final int CANCEL = 0;
  public static final int OK = 1;
  Label label2 = new Label();
  Choice cCamType = new Choice();

  public NetCameraCfgDialog(Frame frame, String title, boolean modal) {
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

  public NetCameraCfgDialog(Frame frame) {
    this(frame, "", false);
  }

  public NetCameraCfgDialog(Frame frame, boolean modal) {
    this(frame, "", modal);
  }

  public NetCameraCfgDialog(Frame frame, String title) {
    this(frame, title, false);
  }

  private void jbInit() throws Exception {
    this.setFont(new java.awt.Font("SansSerif", 0, 11));
    // This default text stays in the field until setNetCamCfg replaces it.
    tfServerAddress.setText("192.168.0.10");
    panel1.setLayout(xYLayout1);
    btnConnect.setLabel(Resource.getString("Connect"));
    btnConnect.addActionListener(new NetCameraCfgDialog_btnConnect_actionAdapter(this));
    label1.setText(Resource.getString("Camera Address:"));
    xYLayout1.setWidth(243);
    xYLayout1.setHeight(101);
    btnCancel.addActionListener(new NetCameraCfgDialog_btnCancel_actionAdapter(this));
    btnCancel.setLabel(Resource.getString("Cancel"));
    btnCancel.addActionListener(new NetCameraCfgDialog_btnCancel_actionAdapter(this));
    label2.setText(Resource.getString("Camera Type:"));
    panel1.add(label2, new XYConstraints(6, 8, 91, 20));
    panel1.add(cCamType, new XYConstraints(98, 12, 141, 20));
    panel1.add(tfServerAddress, new XYConstraints(98, 37, 141, -1));
    panel1.add(label1, new XYConstraints(6, 37, 91, 20));
    panel1.add(btnCancel, new XYConstraints(154, 68, 82, 22));
    panel1.add(btnConnect, new XYConstraints(67, 68, 82, 22));
    // Only these four names can be selected, and the first one added becomes the default
    // selection.
    cCamType.add("Panasonic");
    cCamType.add("Canon");
    cCamType.add("Pixord");
    cCamType.add("Axis");
  }

  protected void processWindowEvent(WindowEvent e) {
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      cancel();
    }
    super.processWindowEvent(e);
  }

  void cancel() {
    setAction(CANCEL);
    dispose();
  }

  /**
   * Stores OK before dispose, so a caller returning from a modal show reads the confirmed result.
   */
  void btnConnect_actionPerformed(ActionEvent e) {
    setAction(OK);
    dispose();
  }

  void btnCancel_actionPerformed(ActionEvent e) {
    cancel();
  }

  public int getAction() {
    return action;
  }

  public void setAction(int action) {
    this.action = action;
  }

  public void setNetCamCfg(NetCamCfg cfg) {
    tfServerAddress.setText(cfg.addr);
    // A type that matches none of the four names leaves the current selection unchanged; a null
    // cfg throws a NullPointerException.
    cCamType.select(cfg.type);
  }

  public NetCamCfg getNetCamCfg() {
    // Each call builds a new NetCamCfg from the current field contents, which remain readable
    // after dispose; the type is always one of the listed names.
    NetCamCfg cfg = new NetCamCfg();
    cfg.type = cCamType.getSelectedItem();
    cfg.addr = tfServerAddress.getText();
    return cfg;
  }
}
