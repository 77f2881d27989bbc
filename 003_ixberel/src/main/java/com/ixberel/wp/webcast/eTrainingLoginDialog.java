/*
 * Collects server, class, language, user type, user and password in an AWT dialog, and keeps them
 * in eTraing.ini in the working directory. The constructor builds the layout and fills both
 * Choices, then calls load so saved values preselect the fields. Login sets action to LOGIN, calls
 * store and disposes. Cancel and closing the window dispose with action set to or left at CANCEL.
 * Callers read getAction and the getters after a modal show returns.
 */
package com.ixberel.wp.webcast;

import com.ui.awt.layout.XYConstraints;
import com.ui.awt.layout.XYLayout;
import com.ixberel.wp.awt.AWTUtils;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Locale;

public class eTrainingLoginDialog extends Dialog {
  public final static int LOGIN = 1;
  public final static int CANCEL = 0;
  Panel panel1 = new Panel();
  XYLayout xYLayout1 = new XYLayout();
  Label label1 = new Label();
  TextField tfServer = new TextField();
  TextField tfClass = new TextField();
  Label label2 = new Label();
  TextField tfUser = new TextField();
  Label label3 = new Label();
  TextField tfPassword = new TextField();
  Label label4 = new Label();
  Label label5 = new Label();
  Choice cUserType = new Choice();
  Button btnLogin = new Button();
  Button btnCancel = new Button();
  /**
   * Starts as CANCEL so that closing the window, which never sets it, reports a cancel.
   */
  private int action = CANCEL;

  //language
  String[] lanCode = {
      "en", "tw", "cn", "sp", "de", "fr", "tr", "fi"};
  /**
   * Parallel to lanCode: index i pairs a code with the name shown in cLanguage, so both arrays
   * must keep the same order and length.
   */
  String[] lanName = {
      "English", "Traditional Chinese", "Simplified Chinese", "Spanish",
      "German", "French", "Turkish", "Finnish"};


  Choice cLanguage = new Choice();
  Label label6 = new Label();
  /**
   * Reads key: value lines. For each line that starts with a key, the text after the colon is
   * trimmed and passed to the matching setter, so server: host1 sets tfServer to host1. The user:
   * key does not match userType: lines, since they differ at index 4. Unknown lines are ignored,
   * and a missing or unreadable file leaves the fields as they are because any exception is
   * swallowed.
   */
  public void load() {
    try {
      BufferedReader r = new BufferedReader(new FileReader(new File("eTraing.ini")));
      String line = null;
      while((line = r.readLine()) != null) {
        if(line.startsWith("server:"))
            this.setServer(line.substring("server:".length()).trim());
        if(line.startsWith("class:"))
            this.setClassRoom(line.substring("class:".length()).trim());
        if(line.startsWith("userType:"))
            this.setUserType(line.substring("userType:".length()).trim());
        if(line.startsWith("user:"))
            this.setUser(line.substring("user:".length()).trim());
        if(line.startsWith("password:"))
            this.setPassword(line.substring("password:".length()).trim());
        if(line.startsWith("language:"))
            this.setLanguage(line.substring("language:".length()).trim());
      }
      r.close();
    } catch(Exception e) {
    }
  }

  /**
   * Overwrites the file with one line per key in the format load expects. The password line is
   * written with no value, so a later load sets the password field empty.
   */
  public void store() {
    try {
      BufferedWriter w = new BufferedWriter(new FileWriter(new File("eTraing.ini")));

      w.write("server: " + getServer());
      w.newLine();
      w.write("class: " + getClassRoom());
      w.newLine();
      w.write("userType: " + getUserType());
      w.newLine();
      w.write("user: " + getUser());
      w.newLine();
      w.write("password: ");
      w.newLine();
      w.write("language: " + getLanguage());
      w.newLine();
      w.close();
    } catch(Exception e) {
    }

  }
  public eTrainingLoginDialog(Frame frame) {
    this(frame, "", false);
  }

  public eTrainingLoginDialog(Frame frame, boolean modal) {
    this(frame, "", modal);
  }

  public eTrainingLoginDialog(Frame frame, String title) {
    this(frame, title, false);
  }

  public eTrainingLoginDialog(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    // Lets processWindowEvent receive window events without a registered WindowListener.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK); //handle window event
    try {
      // jbInit fills cLanguage, and the user types are added before load, so the setters that load
      // calls can select existing items.
      jbInit();
      cUserType.add("Teacher");
      cUserType.add("Student");
      add(panel1);
      load();
      // pack sets the size that centering depends on, so it must come before the move.
      pack();
      AWTUtils.moveWindowToCenter(this);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Component initialization.
   *
   * @throws java.lang.Exception
   */
  private void jbInit() throws Exception {
    setFont(new Font("SansSerif", 0, 11));
    panel1.setLayout(xYLayout1);
    label1.setText("Server:");
    tfServer.setText("");
    tfClass.setText("");
    label2.setText("Class:");
    tfUser.setText("");
    label3.setLocale(Locale.getDefault());
    label3.setText("Password::");
    tfPassword.setEchoChar('*');
    tfPassword.setText("");
    label4.setText("User:");
    label5.setText("User Type:");
    xYLayout1.setWidth(287);
    xYLayout1.setHeight(220);
    btnLogin.setLabel("Login");
    btnLogin.addActionListener(new eTrainingLoginDialog_btnLogin_actionAdapter(this));
    btnCancel.setLabel("Cancel");
    btnCancel.addActionListener(new eTrainingLoginDialog_btnCancel_actionAdapter(this));
    label6.setText("Language:");
    panel1.add(tfServer, new XYConstraints(84, 10, 190, 24));
    panel1.add(label1, new XYConstraints(11, 10, 62, 24));
    panel1.add(tfClass, new XYConstraints(84, 39, 190, 24));
    panel1.add(cLanguage, new XYConstraints(84, 68, 192, 24));
    panel1.add(label2, new XYConstraints(11, 39, 62, 24));
    panel1.add(cUserType, new XYConstraints(84, 97, 192, 24));
    panel1.add(tfUser, new XYConstraints(84, 126, 190, 24));
    panel1.add(tfPassword, new XYConstraints(84, 155, 190, 24));
    panel1.add(label4, new XYConstraints(11, 126, 62, 24));
    panel1.add(label3, new XYConstraints(11, 155, 62, 24));
    panel1.add(label5, new XYConstraints(11, 97, 62, 24));
    panel1.add(label6, new XYConstraints(11, 68, 62, 24));
    panel1.add(btnLogin, new XYConstraints(124, 187, 72, 22));
    panel1.add(btnCancel, new XYConstraints(202, 187, 72, 22));
    // Names are added in lanName order, so the Choice index equals the array index used by
    // getLanguage and setLanguage.
    for (int i = 0; i < lanName.length; i++)
      cLanguage.add(lanName[i]);

  }

  protected void processWindowEvent(WindowEvent e) {
    // Closing disposes without changing action; super is still called so normal window handling
    // continues.
    if (e.getID() == WindowEvent.WINDOW_CLOSING)
      cancel();
    super.processWindowEvent(e);
  }

  void cancel() {
    dispose();
  }

  public String getServer() {
    return tfServer.getText().trim();
  }

  public void setServer(String server) {
    tfServer.setText(server);
  }

  public String getUser() {
    return tfUser.getText().trim();
  }

  public void setUser(String user) {
    tfUser.setText(user);
  }

  public String getPassword() {
    return tfPassword.getText().trim();
  }

  public void setPassword(String password) {
    tfPassword.setText(password);
  }

  public String getClassRoom() {
    return tfClass.getText().trim();
  }

  public void setClassRoom(String c) {
    tfClass.setText(c);
  }

  public String getUserType() {
    return cUserType.getSelectedItem();
  }

  public void setUserType(String type) {
    cUserType.select(type);
  }

  public String getLanguage() {
    int pos = cLanguage.getSelectedIndex();
    // With nothing selected the index is -1, which becomes 0, so the result falls back to en.
    if (pos < 0) pos = 0;
    return lanCode[pos];
  }

  public void setLanguage(String language) {
    // Finds the code's index and selects the name at that index, so de selects German. A code that
    // matches nothing selects English.
    for (int i = 0; i < lanCode.length; i++) {
      if (lanCode[i].equals(language)) {
        cLanguage.select(lanName[i]);
        return;
      }
    }
    cLanguage.select(lanName[0]);
  }

  void btnLogin_actionPerformed(ActionEvent e) {
    action = LOGIN;
    // Saves the entered values for the next launch before closing. A failed save is ignored and
    // the login still goes ahead.
    store();
    dispose();
  }

  public int getAction() {
    return action;
  }

  public void setAction(int action) {
    this.action = action;
  }

  void btnCancel_actionPerformed(ActionEvent e) {
    action = CANCEL;
    dispose();
  }
}
