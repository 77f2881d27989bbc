/*
 * Asks for a password for one named conference and records how the dialog was closed. The
 * constructor builds the widgets in jbInit, packs them and centers the window. The caller then
 * sets the conference label, shows the dialog and, once it is disposed, reads getAction and
 * getPassword. OK, Enter in the password field, Cancel and the close box each set action and then
 * dispose, so action stays CANCEL unless an accepting path runs.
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
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class ConfAuthDlg extends Dialog
{
    public static int OK = 1;
    public static int CANCEL = 0;

    Panel panel1 = new Panel();
    Button btnOK = new Button();
    XYLayout xYLayout1 = new XYLayout();
    Button btnCancel = new Button();
    Label label1 = new Label();
    Label label2 = new Label();
    Label lConf = new Label();
    TextField tfPwd = new TextField();

    /**
     * Holds the result that getAction reports. It starts as CANCEL, so a dialog closed by any path
     * other than OK or Enter reports cancellation.
     */
    private int action = CANCEL;

    public ConfAuthDlg(Frame frame, String title, boolean modal)
    {
        super(frame, title, modal);
        // If jbInit throws, the trace is printed and add, pack and centering are all skipped,
        // which leaves the dialog without its panel.
        try {
            jbInit();
            add(panel1);
            pack();
            // Centering must follow pack. Before pack the size is 0 by 0, and the window's
            // top-left corner would land at the screen center.
            moveWindowToCenter(this);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public ConfAuthDlg(Frame frame)
    {
        this(frame, "", false);
    }
    public ConfAuthDlg(Frame frame, boolean modal)
    {
        this(frame, "", modal);
    }
    public ConfAuthDlg(Frame frame, String title)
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
        // Placeholder text that setConference replaces.
        lConf.setText(Resource.getString("Demo"));
        xYLayout1.setWidth(286);
        xYLayout1.setHeight(118);
        tfPwd.setEchoChar('*');
        // Enter is caught both here and by the action listener below. Both set OK and dispose, so
        // the outcome is the same whichever fires first.
        tfPwd.addKeyListener(new KeyAdapter()
            {
              public void keyPressed(KeyEvent e) {
                tfPwd_keyPressed(e);
              }
            });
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
        panel1.add(tfPwd, new XYConstraints(89, 39, 185, 25));
        panel1.add(lConf, new XYConstraints(89, 8, 185, 25));
        panel1.add(label1, new XYConstraints(10, 8, 82, 25));
        panel1.add(label2, new XYConstraints(10, 39, 82, 25));
        panel1.add(btnCancel, new XYConstraints(201, 75, -1, 28));
        panel1.add(btnOK, new XYConstraints(119, 75, 73, 28));
    }

    /**
     * Places the window so equal margins remain on each side: a 300 by 150 window on a 1024 by 768
     * screen goes to (362, 309). A window larger than the screen gets a negative coordinate. It
     * reads the current size, so call it after pack or setSize.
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

    public void setConference(String conference) {
        lConf.setText(conference);
    }
    public String getPassword() {
        // Leading and trailing whitespace is dropped, so "  abc " yields "abc" and a field holding
        // only spaces yields an empty string.
        return tfPwd.getText().trim();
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
    void tfPwd_keyPressed(KeyEvent e)
    {
        // Other keys are ignored here and reach the field as typed.
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            action = OK;
            dispose();
        }
    }
}
