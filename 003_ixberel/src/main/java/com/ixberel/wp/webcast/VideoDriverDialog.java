/*
 * Asks the user to choose between two video capture drivers and records whether they confirmed.
 * jbInit builds a label, two grouped checkboxes and OK/Cancel buttons, then the constructor packs
 * and centers the window. OK and Cancel set action and dispose. Closing from the title bar
 * disposes without touching action. Callers can preset the choice with setDriverType and read it
 * back as "DIRECTX" or "VFW" from getDriverType.
 */
package com.ixberel.wp.webcast;

import com.ui.awt.layout.XYConstraints;
import com.ui.awt.layout.XYLayout;
import com.ixberel.wp.awt.AWTUtils;
import com.ixberel.wp.awt.Resource;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

public class VideoDriverDialog extends Dialog {
  Panel panel1 = new Panel();
  XYLayout xYLayout1 = new XYLayout();
  Button btnOK = new Button();
  Button btnCancel = new Button();
  Label label1 = new Label();
  Checkbox cbVFW = new Checkbox();
  Checkbox cbDirectX = new Checkbox();
  /**
   * Grouping makes the two checkboxes mutually exclusive, so checking one clears the other.
   */
  CheckboxGroup cbDriver = new CheckboxGroup();
  public static final int OK = 1;
  public static final int CANCEL = 0;
  private int action = CANCEL;

  public VideoDriverDialog(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    // Lets processWindowEvent receive window events without a registered listener.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try {
      jbInit();
      add(panel1);
      pack();
      AWTUtils.moveWindowToCenter(this);
    } catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  public VideoDriverDialog(Frame frame) {
    // Unlike the other dialog's one-argument constructor, this one is non-modal and untitled.
    this(frame, "", false);
  }

  public VideoDriverDialog(Frame frame, boolean modal) {
    this(frame, "", modal);
  }

  public VideoDriverDialog(Frame frame, String title) {
    this(frame, title, false);
  }

  private void jbInit() throws Exception {
    this.setFont(new Font("SansSerif", 0, 11));
    this.setFont(new Font("SansSerif", 0, 11));
    btnOK.setLabel(Resource.getString("OK"));
    btnOK.addActionListener(new VideoDriverDialog_btnOK_actionAdapter(this));
    panel1.setLayout(xYLayout1);
    btnCancel.setLabel(Resource.getString("Cancel"));
    btnCancel.addActionListener(new VideoDriverDialog_btnCancel_actionAdapter(this));
    label1.setText(Resource.getString("Please select a video capture driver:"));
    cbVFW.setCheckboxGroup(cbDriver);
    cbVFW.setLabel(Resource.getString("Video For Windows"));
    cbVFW.setState(false);
    cbDirectX.setCheckboxGroup(cbDriver);
    cbDirectX.setEnabled(true);
    cbDirectX.setLabel(Resource.getString("DirectX"));
    cbDirectX.setState(true);
    // Runs after cbDirectX.setState(true), so the group selection wins and Video For Windows is
    // the box checked when the dialog opens.
    cbDriver.setSelectedCheckbox(cbVFW);
    xYLayout1.setWidth(246);
    xYLayout1.setHeight(119);
    panel1.add(label1, new XYConstraints(8, 0, 232, 28));
    panel1.add(cbDirectX, new XYConstraints(34, 55, 139, 20));
    panel1.add(cbVFW, new XYConstraints(34, 31, 139, -1));
    panel1.add(btnCancel, new XYConstraints(164, 83, 72, 27));
    panel1.add(btnOK, new XYConstraints(88, 83, 72, 27));
  }

  protected void processWindowEvent(WindowEvent e) {
    // Same id as WindowEvent.WINDOW_CLOSING, so the title-bar close disposes the dialog without
    // changing action.
    if(e.getID() == Event.WINDOW_DESTROY)
      cancel();
    super.processWindowEvent(e);
  }

  void cancel() {
    dispose();
  }

  /**
   * action is set before dispose, since on a modal dialog the caller may resume as soon as it goes.
   */
  void btnOK_actionPerformed(ActionEvent e) {
    action = OK;
    dispose();
  }

  void btnCancel_actionPerformed(ActionEvent e) {
    // Resets action explicitly, so Cancel reports CANCEL even after an earlier setAction(OK).
    action = CANCEL;
    dispose();
  }

  public int getAction() {
    return action;
  }
  public void setAction(int action) {
    this.action = action;
  }

  /**
   * Reads only the DirectX box: when it is checked the answer is DIRECTX, otherwise VFW, including
   * when neither box is checked.
   */
  public String getDriverType() {
    if(cbDirectX.getState())
      return "DIRECTX";
    return "VFW";
  }

  public void setDriverType(String type) {
    // Compares ignoring case, so "directx" selects DirectX; null or any other string leaves the
    // current choice unchanged. Setting a box's state within the group unchecks the other.
    if("DIRECTX".equalsIgnoreCase(type))
      cbDirectX.setState(true);
    else if("VFW".equalsIgnoreCase(type))
      cbVFW.setState(true);
  }
}
