/*
 * Shows a small dialog with a file name field and two buttons, and records how it was closed. The
 * constructor builds the controls in jbInit, then packs and centers the window. Convert & Upload
 * sets action to OK before disposing; Cancel and the title-bar close dispose without touching
 * action. A caller shows the dialog, then reads getAction and getFileName once it has gone.
 */
package com.ixberel.wp.webcast;

import com.ui.awt.layout.XYConstraints;
import com.ui.awt.layout.XYLayout;
import com.ixberel.wp.awt.AWTUtils;
import com.ixberel.wp.awt.Resource;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Locale;

public class UploadWebpageDialog extends Dialog {
  Panel panel1 = new Panel();
  XYLayout xYLayout1 = new XYLayout();
  Button btnUpload = new Button();
  TextField tfFileName = new TextField();
  Label label1 = new Label();
  /**
   * Starts as CANCEL, so any close other than the upload button reports CANCEL unless setAction
   * changed it first.
   */
  private int action = CANCEL;
  public static final int OK = 1;
  public static final int CANCEL = 0;
  Button button1 = new Button();

  public UploadWebpageDialog(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    // Lets processWindowEvent below receive window events even though no WindowListener is
    // registered.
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

 public UploadWebpageDialog(Frame frame) {
    // The only overload that is modal and takes its title from the resource bundle.
    this(frame, Resource.getString("Upload To Document Center"), true);
  }

 public UploadWebpageDialog(Frame frame, boolean modal) {
    this(frame, "", modal);
  }

  public UploadWebpageDialog(Frame frame, String title) {
    this(frame, title, false);
  }

  private void jbInit() throws Exception {
    this.setFont(new Font("SansSerif", 0, 11));
    btnUpload.setLabel(Resource.getString("Convert & Upload"));
    btnUpload.addActionListener(new UploadWebpageDialog_btnUpload_actionAdapter(this));
    panel1.setLocale(Locale.getDefault());
    panel1.setLayout(xYLayout1);
    tfFileName.setSelectionStart(10);
    tfFileName.setText("");
    label1.setText(Resource.getString("File Name:"));
    xYLayout1.setWidth(345);
    xYLayout1.setHeight(71);
    button1.setLabel(Resource.getString("Cancel"));
    button1.addActionListener(new UploadWebpageDialog_button1_actionAdapter(this));
    panel1.add(label1, new XYConstraints(9, 9, 56, 29));
    panel1.add(tfFileName, new XYConstraints(72, 9, 256, 24));
    panel1.add(button1, new XYConstraints(250, 40, 79, 23));
    panel1.add(btnUpload, new XYConstraints(103, 40, 139, 23));
  }

  protected void processWindowEvent(WindowEvent e) {
    // Event.WINDOW_DESTROY has the same id as WindowEvent.WINDOW_CLOSING, so this catches the
    // title-bar close.
    if(e.getID() == Event.WINDOW_DESTROY)
      cancel();
    super.processWindowEvent(e);
  }

  void cancel() {
    dispose();
  }

  public int getAction() {
    return action;
  }
  public void setAction(int action) {
    this.action = action;
  }
  void btnUpload_actionPerformed(ActionEvent e) {
    // Set before dispose so a caller blocked on the modal dialog already sees OK when it resumes.
    action = OK;
    dispose();
  }

  /**
   * Leaves action as it was, which is CANCEL unless setAction changed it.
   */
  void button1_actionPerformed(ActionEvent e) {
    dispose();
  }

  public void setFileName(String name) {
    tfFileName.setText(name);
  }
  public String getFileName() {
    return tfFileName.getText();
  }
}
