/*
 * Collects a conference name, a password and a user name in one dialog and records whether it was
 * accepted. After construction the caller may prefill the fields with the setters and shows the
 * dialog. Once the dialog is disposed, the caller reads getAction and the getters. OK or Enter in
 * the password field set OK; Cancel or the close box set CANCEL; each of them disposes the dialog.
 * A Demo button, built hidden, fills in a sample conference instead of closing.
 */
package com.ixberel.wp.wvfo;

import com.ui.awt.layout.XYConstraints;
import com.ui.awt.layout.XYLayout;
import com.ixberel.wp.awt.Resource;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class ConfInfoDlg extends Dialog
{
    public static int OK = 1;
    public static int CANCEL = 0;
    Panel panel1 = new Panel();
    Button btnOK = new Button();
    XYLayout xYLayout1 = new XYLayout();
    Button btnCancel = new Button();
    Label label1 = new Label();
    Label label2 = new Label();
    TextField tfPwd = new TextField();

    /**
     * Starts as CANCEL. Only btnOK_actionPerformed and tfPwd_actionPerformed change it to OK.
     */
    private int action = CANCEL;
    Label label3 = new Label();
    TextField tfConf = new TextField();
    TextField tfUser = new TextField();
    Button btnDemo = new Button();

    public ConfInfoDlg(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        // If jbInit throws, the trace is printed and add, pack and centering are skipped.
        try {
            jbInit();
            add(panel1);
            pack();
            moveWindowToCenter(this);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }


    public ConfInfoDlg(Frame frame)
    {
        this(frame, "", false);
    }
    public ConfInfoDlg(Frame frame, boolean modal)
    {
        this(frame, "", modal);
    }
    public ConfInfoDlg(Frame frame, String title)
    {
        this(frame, title, false);
    }
    void jbInit() throws Exception
    {
        this.setFont(new Font("SansSerif", 0, 11));
        btnOK.setLabel(Resource.getString("OK"));
        btnOK.addActionListener(new ActionListener()
            {
              public void actionPerformed(ActionEvent e) {
                btnOK_actionPerformed(e);
              }
        });
        panel1.setLayout(xYLayout1);
        btnCancel.setLabel(Resource.getString("Cancel"));
        btnCancel.addActionListener(new ActionListener()
            {
              public void actionPerformed(ActionEvent e) {
                btnCancel_actionPerformed(e);
              }
        });
        label1.setText(Resource.getString("Conference:"));
        label2.setText(Resource.getString("Password:"));
        xYLayout1.setWidth(287);
        xYLayout1.setHeight(136);
        tfPwd.setEchoChar('*');
        // Enter in the password field accepts the dialog. The conference and user name fields have
        // no listener, so Enter there does nothing.
        tfPwd.addActionListener(new ActionListener()
            {
              public void actionPerformed(ActionEvent e) {
                tfPwd_actionPerformed(e);
              }
            });
        this.addWindowListener(new WindowAdapter()
            {
              public void windowClosing(WindowEvent e) {
                this_windowClosing(e);
              }
            });
        label3.setText(Resource.getString("User Name:"));
        btnDemo.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e) {
                btnDemo_actionPerformed(e);
            }
        });
        btnDemo.setLabel(Resource.getString("Demo"));
        // Hidden at start, so it acts only if a caller makes it visible. It then sits in the same
        // row as OK and Cancel.
        btnDemo.setVisible(false);
        panel1.add(tfUser, new XYConstraints(89, 71, 185, 25));
        panel1.add(label1, new XYConstraints(10, 9, 77, 25));
        panel1.add(label2, new XYConstraints(10, 39, 77, 25));
        panel1.add(label3, new XYConstraints(10, 71, 78, 25));
        panel1.add(tfConf, new XYConstraints(89, 9, 185, 25));
        panel1.add(tfPwd, new XYConstraints(89, 39, 185, 25));
        panel1.add(btnDemo, new XYConstraints(10, 102, 73, 28));
        panel1.add(btnOK, new XYConstraints(124, 102, 73, 28));
        panel1.add(btnCancel, new XYConstraints(201, 102, 73, 28));
    }

    /**
     * Takes half the leftover width and height, so a 300 by 160 window on a 1280 by 1024 screen
     * goes to (490, 432). It depends on the size that pack has set.
     */
    public static void moveWindowToCenter(Window win) {
        Dimension dw = win.getSize();
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        int xx = (d.width - dw.width) / 2;
        int yy = (d.height - dw.height) / 2;
        win.setLocation(xx, yy);
    }

    void btnOK_actionPerformed(ActionEvent e) {
        action = OK;
        dispose();
    }
    void btnCancel_actionPerformed(ActionEvent e) {
        action = CANCEL;
        dispose();
    }
    public int getAction() {
        return action;
    }
    void this_windowClosing(WindowEvent e)
    {
        action = CANCEL;
        dispose();
    }
    void tfPwd_actionPerformed(ActionEvent e) {
        action = OK;
        dispose();
    }
    public String getConference() {
        // Returned as typed, without the trimming that the password and user name getters apply.
        return tfConf.getText();
    }
    public void setConference(String conference) {
        tfConf.setText(conference);
    }
    public String getPassword() {
        // Trims surrounding whitespace, so a field holding only spaces yields an empty string.
        return tfPwd.getText().trim();
    }
    public void setPassword(String password) {
        tfPwd.setText(password);
    }
    public void setUserName(String userName) {
        tfUser.setText(userName);
    }
    public String getUserName() {
        return tfUser.getText().trim();
    }
    /**
     * Loads the sample conference name, clears any password and moves focus to the user name. The
     * dialog stays open for the user to finish.
     */
    void btnDemo_actionPerformed(ActionEvent e)
    {
        tfConf.setText("Demo Conference Room");
        tfPwd.setText("");
        tfUser.requestFocus();
    }
}
