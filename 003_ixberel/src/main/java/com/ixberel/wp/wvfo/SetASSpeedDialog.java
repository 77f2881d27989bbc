/*
 * Asks how the user wants to share the desktop or an application, offering two radio choices, and
 * maps the choice to a bit depth. The caller shows the dialog, then reads getAction for OK or
 * CANCEL and getBitsPerPixel for the depth. OK stores OK, Cancel and the close box store CANCEL,
 * and each disposes the window. Construction runs jbInit, packs the window to the fixed 317 by 131
 * layout and centres it.
 */
package com.ixberel.wp.wvfo;

import com.ui.awt.layout.XYConstraints;
import com.ui.awt.layout.XYLayout;
import com.ixberel.wp.awt.AWTUtils;
import com.ixberel.wp.awt.Resource;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

public class SetASSpeedDialog extends Dialog
{
	Panel panel1 = new Panel();
	XYLayout xYLayout1 = new XYLayout();
	Button btnCancel = new Button();
	Label lMsg = new Label();
	Checkbox cb256 = new Checkbox();
	Button btnOK = new Button();
	/**
	 * CANCEL is static, so it already holds 0 when this instance initializer reads it.
	 */
	private int action=CANCEL;

    public static final int CANCEL = 0;
    public static final int OK = 1;
	Checkbox cb64K = new Checkbox();
	/**
	 * cb256 and cb64K both join this group, which makes the two choices mutually exclusive.
	 */
	CheckboxGroup checkboxGroup1 = new CheckboxGroup();

    public SetASSpeedDialog(Frame frame, String title, boolean modal)
    {
        super(frame, title, modal);
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try
        {
            // jbInit must set the layout size before pack measures the window, and centring needs
            // the packed size. If jbInit throws, the trace is printed and the dialog is left as it
            // is.
            jbInit();
			add(panel1);
            pack();
            AWTUtils.moveWindowToCenter(this);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    public SetASSpeedDialog(Frame frame)
    {
        this(frame, "", false);
    }
    public SetASSpeedDialog(Frame frame, boolean modal)
    {
        this(frame, "", modal);
    }
    public SetASSpeedDialog(Frame frame, String title)
    {
        this(frame, title, false);
    }

    void jbInit() throws Exception
    {
		this.setFont(new Font("SansSerif", Font.PLAIN, 11));
		panel1.setLayout(xYLayout1);
		xYLayout1.setWidth(317);
		xYLayout1.setHeight(131);
		btnCancel.setLabel(Resource.getString("Cancel"));
		btnCancel.addActionListener(new SetASSpeedDialog_btnCancel_actionAdapter(this));
		lMsg.setFont(new Font("SansSerif", Font.BOLD, 12));
		lMsg.setText(Resource.getString("How do you want to share your desktop/application?"));
		btnOK.setLabel(Resource.getString("OK"));
		btnOK.addActionListener(new SetASSpeedDialog_btnOK_actionAdapter(this));
		cb256.setCheckboxGroup(checkboxGroup1);
		cb256.setLabel(Resource.getString("Super-fast Application Sharing"));
		// cb256 starts selected, so the default answer is 8 bits per pixel.
		cb256.setState(true);
		cb64K.setCheckboxGroup(checkboxGroup1);
		cb64K.setLabel(Resource.getString("Image-perfect Application Sharing"));
		panel1.add(lMsg,new XYConstraints(10, 5, 321, 22));
		panel1.add(btnOK,new XYConstraints(75, 91, 76, 23));
		panel1.add(btnCancel,new XYConstraints(162, 91, 76, 23));
		panel1.add(cb256,new XYConstraints(27, 34, 244, 18));
		panel1.add(cb64K,new XYConstraints(27, 57, 242, 18));
    }

    protected void processWindowEvent(WindowEvent e)
    {
        if (e.getID() == WindowEvent.WINDOW_CLOSING)
        {
            // The close box follows the Cancel path, setting CANCEL before super processes the
            // event.
            cancel();
        }
        super.processWindowEvent(e);
    }

    void cancel()
	{
		// Both cancel paths reset action to CANCEL, so a value preset through setAction does not
		// survive a cancel.
		action = CANCEL;
		dispose();
	}

	void btnOK_actionPerformed(ActionEvent e)
	{
		action=OK;
		dispose();
	}	
	public void setAction(int action)
	{
		this.action=action;
	}
	
	public int getAction()
	{
		return action;
	}	
	void btnCancel_actionPerformed(ActionEvent e)
	{
		action = CANCEL;
		dispose();
	}
	
	public int getBitsPerPixel()
	{
		// 8 bits allow 256 values per pixel and 16 allow 65536 (64K), matching the checkbox names.
		// With neither box selected it falls back to 8, the same as the default.
		if (cb256.getState())
			return 8;
		else if (cb64K.getState())
			return 16;
		else
			return 8;
	}
}


class SetASSpeedDialog_btnOK_actionAdapter implements ActionListener
{
	private SetASSpeedDialog adaptee;
	SetASSpeedDialog_btnOK_actionAdapter(SetASSpeedDialog adaptee)
	{
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e)
	{
		adaptee.btnOK_actionPerformed(e);
	}
}


class SetASSpeedDialog_btnCancel_actionAdapter implements ActionListener
{
	private SetASSpeedDialog adaptee;
	SetASSpeedDialog_btnCancel_actionAdapter(SetASSpeedDialog adaptee)
	{
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e)
	{
		adaptee.btnCancel_actionPerformed(e);
	}
}
