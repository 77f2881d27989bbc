/*
 * AWT dialog that asks for the moderator password and reports whether the user confirmed. The OK
 * button, or Enter in the password field, sets action to OK and disposes. Cancel sets CANCEL, and
 * the close box only disposes, leaving action as it was. The caller reads getAction and then
 * getPassword once the dialog has closed. A chairman label and text field are built and placed but
 * stay hidden, so getChairman returns that field's trimmed text, which nothing in this class sets.
 */
package com.ixberel.wp.wvfo;

import com.ui.awt.layout.XYConstraints;
import com.ui.awt.layout.XYLayout;
import com.ixberel.wp.awt.AWTUtils;
import com.ixberel.wp.awt.Resource;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

public class ChairmanLoginDlg extends Dialog
{
	public static final int OK = 1;
	public static final int CANCEL = 0;

    Panel panel1 = new Panel();
    XYLayout xYLayout1 = new XYLayout();
    Button btnOK = new Button();
    Button btnCancel = new Button();
    Label label1 = new Label();
    Label label2 = new Label();
    TextField tfChairman = new TextField();
    TextField tfPassword = new TextField();
    /**
     * Not initialized, so it starts at 0, the CANCEL value, and the close box leaves it there.
     */
    private int action;
    Label label3 = new Label();

    public ChairmanLoginDlg(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try {
            jbInit();
            add(panel1);
            pack();
			AWTUtils.moveWindowToCenter(this);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public ChairmanLoginDlg(Frame frame) {
        this(frame, "", false);
    }
    public ChairmanLoginDlg(Frame frame, boolean modal) {
        this(frame, "", modal);
    }
    public ChairmanLoginDlg(Frame frame, String title) {
        this(frame, title, false);
    }

    void jbInit() throws Exception {
		setFont(new Font("SansSerif", 0, 11));
        btnOK.setLabel(Resource.getString("OK"));
        btnOK.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                btnOK_actionPerformed(e);
            }
        });
        panel1.setLayout(xYLayout1);
        btnCancel.setLabel(Resource.getString("Cancel"));
        btnCancel.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                btnCancel_actionPerformed(e);
            }
        });
        label1.setText(Resource.getString("chairman:"));
		// The chairman label and field stay hidden, and the password row uses the same y of 29, so
		// only the password row shows.
		label1.setVisible(false);
        label2.setText(Resource.getString("password:"));
        // Typed characters show as '*', while getText still returns the real text.
        tfPassword.setEchoChar('*');
        tfPassword.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                tfPassword_keyPressed(e);
            }
        });
        xYLayout1.setWidth(262);
        xYLayout1.setHeight(91);
        label3.setText(Resource.getString("Please enter the moderator(presenter) password:"));
		tfChairman.setVisible(false);
        panel1.add(tfChairman, new XYConstraints(82, 29, 170, 22));
        panel1.add(tfPassword, new XYConstraints(83, 29, 170, 22));
        panel1.add(label1, new XYConstraints(6, 29, 75, 22));
        panel1.add(label3, new XYConstraints(6, 5, -1, -1));
        panel1.add(btnOK, new XYConstraints(96, 61, 75, 22));
        panel1.add(btnCancel, new XYConstraints(177, 61, 75, 22));
        panel1.add(label2, new XYConstraints(7, 29, 75, 22));
    }

    protected void processWindowEvent(WindowEvent e) {
        if (e.getID() == WindowEvent.WINDOW_CLOSING) cancel();
        super.processWindowEvent(e);
    }

	void cancel()
	{
		dispose();
	}

    /**
     * Confirms whatever is typed, an empty password included.
     */
    void btnOK_actionPerformed(ActionEvent e) {
		action = OK;
		dispose();
    }

    void btnCancel_actionPerformed(ActionEvent e) {
		action = CANCEL;
		dispose();
    }
	public void setAction(int action) { this.action = action; }
	public int getAction() { return action; }
	public String getChairman() { return tfChairman.getText().trim(); }
	/**
	 * Trimmed, so spaces typed before or after the password are dropped.
	 */
	public String getPassword() { return tfPassword.getText().trim(); }

    void tfPassword_keyPressed(KeyEvent e) {
        // Enter confirms like the OK button; the listener doesn't consume other keys.
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			action = OK;
			dispose();
        }
    }

}
