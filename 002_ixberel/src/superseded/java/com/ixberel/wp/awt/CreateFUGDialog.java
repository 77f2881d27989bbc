/*
 * Modal dialog where the user types names into a text area to invite them to a private meeting.
 * The constructors chain down to jbInit, which builds the fixed layout and registers window and
 * button listener objects. OK is accepted only for non-blank text and sets result to OK; Cancel
 * sets CANCEL, and closing the window just hides it. After the dialog returns, the caller reads
 * result and calls getInvited for the parsed names.
 */
package com.ixberel.wp.awt;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

public class CreateFUGDialog
    extends Dialog {
  public static final int OK = 1;
  public static final int CANCEL = 0;
  /**
   * Defaults to CANCEL (0), so any exit other than an accepted OK reads as cancelled.
   */
  public int result = CANCEL;

  public CreateFUGDialog(Frame parent) {
    super(parent);
    jbInit();
  }

  boolean fComponentsAdjusted = false;

  /**
   * Same one-time inset adjustment as in ChangePwdDlg: the window grows by its insets and children
   * shift right and down so jbInit's coordinates stay inside the border.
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

  Label label3 = new Label();
  TextArea taInvited = new TextArea();
  Button btnOK = new Button();
  Button btnCancel = new Button();

  /**
   * Applies the given modal flag after jbInit has forced it to true.
   */
  public CreateFUGDialog(Frame parent, boolean modal) {
    this(parent);
    setModal(modal);
  }

  public CreateFUGDialog(Frame parent, String title, boolean modal) {
    this(parent, modal);
    setTitle(title);
  }

  /**
   * Showing centres the dialog over its parent's bounds, so a parent must be present; hiding skips
   * the centring.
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
   * Fixed 300 by 176 layout: a label and a 276 by 96 text area on the left, and two 60-pixel
   * buttons centred at y 144.
   */
  private void jbInit() {
    setLayout(null);
    setBackground(ColorPalette.background);
    setSize(300, 176);
    setVisible(false);
    label3.setText("Invite these users to attend a private meeting: ");
    add(label3);
    label3.setBounds(12, 12, 250, 24);
    add(taInvited);
    taInvited.setBounds(12, 36, 276, 96);
    btnOK.setLabel("Ok");
    add(btnOK);
    btnOK.setBounds(84, 144, 60, 24);
    btnCancel.setLabel("Cancel");
    add(btnCancel);
    btnCancel.setBounds(156, 144, 60, 24);
    setTitle("Create Private Meeting Invitation");
    this.setModal(true);
    // Centres on the screen using the pre-inset size; showing later recentres over the parent.
    moveWindowToCenter(this);
    addWindowListener(new CreateFUGDialogWindowListener(this));
    CreateFUGDialogActionListener cal = new CreateFUGDialogActionListener(this);
    btnOK.addActionListener(cal);
    btnCancel.addActionListener(cal);
  }

  /**
   * Only hides the window, with no dispose, and leaves result as it was, normally CANCEL.
   */
  void ReqFUGDialog_WindowClosing(WindowEvent e) {
    this.setVisible(false);
  }

  /**
   * Splits on StringTokenizer's default whitespace delimiters, so "x y\nz" gives three names.
   * Blank text gives an empty array, and duplicates are kept.
   */
  public String[] getInvited() {
    StringTokenizer st = new StringTokenizer(taInvited.getText());
    String[] names = new String[st.countTokens()];
    for (int i = 0; i < names.length; i++) {
      names[i] = st.nextToken();
    }
    return names;
  }

  void btnOK_ActionPerformed(ActionEvent e) {
    // Whitespace-only text counts as empty: a message is shown and the dialog stays open with
    // result untouched.
    if (taInvited.getText().trim().length() == 0) {
      new MessageDlg(new Frame(), true, AppBranding.getTitle(),
                    "Please input at least one member!");
      return;
    }
    result = OK;
    this.dispose();
  }

  void btnCancel_ActionPerformed(ActionEvent e) {
    result = CANCEL;
    this.dispose();
  }

  public static void moveWindowToCenter(Window w) {
    Dimension ws = w.getSize();
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    w.setLocation( (screenSize.width - ws.width) / 2,
                  (screenSize.height - ws.height) / 2);
  }

}
