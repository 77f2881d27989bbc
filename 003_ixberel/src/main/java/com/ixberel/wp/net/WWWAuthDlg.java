/*
 * An AWT dialog that asks for a user name and password and records whether the user confirmed. The
 * caller shows it and, once it is disposed, reads getAction, getUser and getPassword. action
 * starts at CANCEL and becomes OK only through the OK button or Enter in the password field, both
 * wired in jbInit through adapter classes. Cancel and the window's close box dispose the dialog
 * without touching action.
 */
package com.ixberel.wp.net;

import com.ui.awt.layout.XYConstraints;
import com.ui.awt.layout.XYLayout;
import com.ixberel.wp.awt.AWTUtils;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.Locale;

public class WWWAuthDlg extends Dialog {
    Panel panel1 = new Panel();
    Label lRealm = new Label();
    XYLayout xYLayout1 = new XYLayout();
    Label label1 = new Label();
    TextField tfUser = new TextField();
    Label label2 = new Label();
    TextField tfPassword = new TextField();
    Button btnOK = new Button();
    Button btnCancel = new Button();

    /**
     * show and dispose do not reset this, so a reused dialog keeps OK from an earlier confirmation
     * unless setAction clears it.
     */
    private int action = 0;

    public static final int OK = 1;
    public static final int CANCEL = 0;

    public WWWAuthDlg(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        // Lets processWindowEvent see WINDOW_CLOSING, so the close box can route to cancel.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try {
            jbInit();
			add(panel1);
			// Packing first gives the window its size before AWTUtils.moveWindowToCenter positions
			// it.
			pack();
			AWTUtils.moveWindowToCenter(this);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public WWWAuthDlg(Frame frame) {
        this(frame, "", false);
    }

    public WWWAuthDlg(Frame frame, boolean modal) {
        this(frame, "", modal);
    }

    public WWWAuthDlg(Frame frame, String title) {
        this(frame, title, false);
    }

    private void jbInit() throws Exception {
        this.setFont(new Font("SansSerif", 0, 11));
        lRealm.setText("Please enter user name and password:");
        panel1.setLayout(xYLayout1);
        panel1.setLocale(Locale.getDefault());
        xYLayout1.setWidth(314);
        xYLayout1.setHeight(133);
        label1.setText("User:");
        tfUser.setText("");
        label2.setText("Password:");
        tfPassword.setEchoChar('*');
        tfPassword.setText("");
        tfPassword.addKeyListener(new
            WWWAuthDlg_tfPassword_keyAdapter(this));
        btnOK.setLabel("OK");
        btnOK.setLocale(Locale.getDefault());
        btnOK.addActionListener(new WWWAuthDlg_btnOK_actionAdapter(this));
        btnCancel.setLabel("Cancel");
        btnCancel.addActionListener(new
            WWWAuthDlg_btnCancel_actionAdapter(this));
        // Fixed bounds (x, y, width, height) inside the 314 by 133 layout: labels at x 11, text
        // fields at x 79, buttons on the bottom row at y 99.
        panel1.add(tfUser, new XYConstraints(79, 38, 216, 24));
        panel1.add(tfPassword, new XYConstraints(79, 67, 216, 24));
        panel1.add(lRealm, new XYConstraints(6, 4, 304, 25));
        panel1.add(label1, new XYConstraints(11, 38, 57, 24));
        panel1.add(label2, new XYConstraints(11, 67, 57, 24));
        panel1.add(btnOK, new XYConstraints(146, 99, 69, 27));
        panel1.add( btnCancel, new XYConstraints(226, 99, 69, 27));
    }

    protected void processWindowEvent(WindowEvent e) {
        // Closing from the window frame counts as a cancel.
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            cancel();
        }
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

    void btnOK_actionPerformed(ActionEvent e) {
        action = OK;
        dispose();
    }

    void btnCancel_actionPerformed(ActionEvent e) {
        dispose();
    }

    public void setRealm(String r) {
        lRealm.setText(r);
    }

    /**
     * Both getters trim, so leading and trailing spaces typed into either field are discarded.
     */
    public String getUser() {
        return tfUser.getText().trim();
    }

    public String getPassword() {
        return tfPassword.getText().trim();
    }

    void tfPassword_keyPressed(KeyEvent e) {
        // Enter here confirms like OK. Enter in the user field does nothing, because only the
        // password field has a key listener.
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            action = OK;
            dispose();
        }
    }
}
