/*
 * Modal AWT dialog that collects a user name, the old password and a new password typed twice.
 * jbInit places every component at fixed coordinates, masks the password fields and registers
 * listener objects for the buttons, the window and the two new-password fields. The handler
 * methods below store the outcome in flag and dispose the dialog, after which the caller reads
 * getFlag and the text getters. Only the OK path validates, requiring the two new-password entries
 * to match.
 */
package com.ixberel.wp.awt;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

public class ChangePwdDlg
    extends Dialog {
  /**
   * Outcome read through getFlag: OK, CANCEL or CLOSE as set by the handlers. It is 0 (the same
   * value as OK) until one of them runs.
   */
  int flag;
  public static int OK = 0;
  public static int CANCEL = 1;
  public static int CLOSE = 2;
  Label label1 = new Label();
  Label label2 = new Label();
  TextField oldpwdTF = new TextField();

  TextField newpwdTF = new TextField();
  Label label3 = new Label();
  TextField renewpwdTF = new TextField();
  Button button1 = new Button();
  Button button2 = new Button();
  Label label4 = new Label();
  TextField usrNameTF = new TextField();

  public ChangePwdDlg(Frame parent) {
    super(parent, AppBranding.translate("Change Password"), true);
    jbInit();
  }

  /**
   * Fixed layout in a 358 by 190 window: right-aligned labels 132 pixels wide at x 12, fields 192
   * wide at x 156, and one row every 36 pixels from y 12 (user name, old, new, retype). The two
   * buttons sit at y 156.
   */
  private void jbInit() {
    setLayout(null);
    setBackground(ColorPalette.background);

    setSize(358, 190);
    setVisible(false);
    label1.setText(AppBranding.translate("Old Password:"));
    label1.setAlignment(Label.RIGHT);
    add(label1);
    label1.setBounds(12, 48, 132, 24);
    label2.setText(AppBranding.translate("New Password:"));
    label2.setAlignment(Label.RIGHT);
    add(label2);
    label2.setBounds(12, 84, 132, 24);
    add(oldpwdTF);
    oldpwdTF.setBounds(156, 48, 192, 24);
    add(newpwdTF);
    newpwdTF.setBounds(156, 84, 192, 24);
    label3.setText(AppBranding.translate("Re-type New Password:"));
    label3.setAlignment(Label.RIGHT);
    add(label3);
    label3.setBounds(12, 120, 132, 28);
    add(renewpwdTF);
    renewpwdTF.setBounds(156, 120, 192, 24);
    button1.setLabel(AppBranding.translate("OK"));
    add(button1);
    button1.setBounds(168, 156, 84, 24);
    button2.setLabel(AppBranding.translate("Cancel"));
    add(button2);
    button2.setBounds(264, 156, 84, 24);
    label4.setText(AppBranding.translate("User Name:"));
    label4.setAlignment(Label.RIGHT);
    add(label4);
    label4.setBounds(12, 12, 132, 24);
    add(usrNameTF);
    usrNameTF.setBounds(156, 12, 192, 24);
    setTitle(AppBranding.translate("Change Password"));
    ChangePwdDlgActionListener buttonListener = new ChangePwdDlgActionListener(this);
    button1.addActionListener(buttonListener);
    button2.addActionListener(buttonListener);
    addWindowListener(new ChangePwdDlgWindowListener(this));
    ChangePwdDlgMouseListener mouseListener = new ChangePwdDlgMouseListener(this);
    newpwdTF.addMouseListener(mouseListener);
    renewpwdTF.addMouseListener(mouseListener);
    // Only the three password fields echo '*'; the user name stays readable.
    oldpwdTF.setEchoChar('*');
    newpwdTF.setEchoChar('*');
    renewpwdTF.setEchoChar('*');
    this.setModal(true);
    // This centres on the screen using the size set above, so it must come after setSize; showing
    // later recentres over the parent.
    moveWindowToCenter(this);
  }

  /**
   * Centres w on the default screen from its current size; a 358 by 190 window on a 1920 by 1080
   * screen lands at (781, 445).
   */
  public static void moveWindowToCenter(Window w) {
    Dimension ws = w.getSize();
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    w.setLocation( (screenSize.width - ws.width) / 2,
                  (screenSize.height - ws.height) / 2);
  }

  public int getFlag() {
    return flag;
  }

  public String getUserName() {
    return usrNameTF.getText();
  }

  public String getOldPassword() {
    return oldpwdTF.getText();
  }

  public String getNewPassword() {
    return newpwdTF.getText();
  }

  public String getReNewPassword() {
    return renewpwdTF.getText();
  }

  /**
   * Makes the inset adjustment in addNotify happen once, even if addNotify runs again.
   */
  boolean fComponentsAdjusted = false;

  /**
   * The size is read before super.addNotify because insets are only known once the peer exists.
   * The window then grows by its insets and every child shifts by the left and top insets, so
   * jbInit's coordinates stay relative to the client area. For example, insets of 30 top and 8
   * elsewhere turn 358 by 190 into 374 by 228.
   */
  public void addNotify() {
    Dimension nps = getSize();
    super.addNotify();
    if (fComponentsAdjusted) {
      return;
    }

    // Adjust components according to the insets
    Insets insets = getInsets();
    setSize(insets.left + insets.right + nps.width,
            insets.top + insets.bottom + nps.height);
    Component components[] = getComponents();
    for (int i = 0; i < components.length; i++) {
      Point p = components[i].getLocation();
      p.translate(insets.left, insets.top);
      components[i].setLocation(p);
    }
    fComponentsAdjusted = true;
  }

  /**
   * Showing centres the dialog over its parent's bounds instead of the screen, which needs a
   * non-null parent. Hiding, as jbInit does, skips that and goes straight to the superclass.
   */
  public void setVisible(boolean b) {

    if (b) {
      Rectangle bounds = getParent().getBounds();
      Rectangle abounds = getBounds();

      setLocation(bounds.x + (bounds.width - abounds.width) / 2,
                  bounds.y + (bounds.height - abounds.height) / 2);
    }

    super.setVisible(b);
  }

  /**
   * Runs the dialog on its own with an empty driver frame; for a modal dialog show returns only
   * after it is disposed.
   */
  public static void main(String[] args) {
    ChangePwdDlg dlg = new ChangePwdDlg(new ChangePwdDlgDriverFrame());
    dlg.show();
  }

  /**
   * Accepts only when the two new-password entries are equal under case-sensitive String.equals;
   * the user name and old password are not checked here. On a mismatch it shows a message, paints
   * both fields red and leaves the dialog open with flag unchanged.
   */
  void button1_ActionPerformed(ActionEvent e) {
    if (this.getReNewPassword().equals(this.getNewPassword())) {
      flag = OK;
      this.dispose();
    }
    else {
      String m = AppBranding.translate("The two passwords must be the same.");
      new MessageDlg(new Frame(), true, AppBranding.getTitle(), m);
      newpwdTF.setBackground(Color.red);
      renewpwdTF.setBackground(Color.red);
    }
  }

  /**
   * Records CANCEL and disposes, ending the modal wait.
   */
  void button2_ActionPerformed(ActionEvent e) {
    flag = CANCEL;
    this.dispose();
  }

  /**
   * Records CLOSE so a caller can tell closing the window apart from pressing Cancel.
   */
  void ChangePwdDlg_WindowClosing(WindowEvent e) {
    this.dispose();
    flag = CLOSE;
  }

  /**
   * Clicking a new-password field resets its red mismatch mark to white, one field at a time.
   */
  void newpwdTF_MouseClicked(MouseEvent e) {
    newpwdTF.setBackground(Color.white);
  }

  void renewpwdTF_MouseClicked(MouseEvent e) {
    renewpwdTF.setBackground(Color.white);
  }

  /**
   * Pre-fill helpers for use before showing; the getters then return whatever the fields hold,
   * edited or not.
   */
  public void setUsername(String uname) {
    usrNameTF.setText(uname);
  }

  public void setPassword(String pwd) {
    oldpwdTF.setText(pwd);
  }
}
