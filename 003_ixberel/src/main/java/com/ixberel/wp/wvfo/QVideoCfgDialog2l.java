/*
 * Shows a small AWT dialog where the user picks normal or high video quality and confirms with OK
 * or Cancel. The constructors build the widgets, pack the window and centre it. The caller then
 * shows the dialog and, after it closes, reads getAction and the getters. OK stores OK in action
 * and disposes; Cancel and the close box dispose without changing action. getFrameRate and
 * getResolution map the selected radio button to fixed numbers, while getDataRate ignores the
 * selection.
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
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

public class QVideoCfgDialog2l extends Dialog
{
    /**
     * These are the two values getAction reports. action starts at CANCEL, so a dialog closed
     * without OK reads as cancelled unless setAction stored something else.
     */
    public static final int OK = 1;
    public static final int CANCEL = 0;
	
	Panel panel1 = new Panel();
	XYLayout xYLayout1 = new XYLayout();
	Button btnOK = new Button();
	Button btnCancel = new Button();
	private int action=CANCEL;
	Checkbox cbHigh = new Checkbox();
	Checkbox cbNormal = new Checkbox();
	/**
	 * Both checkboxes join this group, which turns them into radio buttons so at most one is
	 * selected at a time.
	 */
	CheckboxGroup checkboxGroup1 = new CheckboxGroup();

    public QVideoCfgDialog2l(Frame frame, String title, boolean modal)
    {
        // jbInit must run before pack so the sized layout exists when pack computes the window
        // size. Centring comes last because it needs that size. If jbInit throws, the trace is
        // printed and the dialog is left unpacked and uncentred.
        super(frame, title, modal);
        // Window events must be enabled for processWindowEvent to receive the close request.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try
        {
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
    public QVideoCfgDialog2l(Frame frame)
    {
        this(frame, "", false);
    }
    public QVideoCfgDialog2l(Frame frame, boolean modal)
    {
        this(frame, "", modal);
    }
    public QVideoCfgDialog2l(Frame frame, String title)
    {
        this(frame, title, false);
    }

    void jbInit() throws Exception
    {
		this.setFont(new Font("SansSerif", Font.PLAIN, 11));
		panel1.setLayout(xYLayout1);
		xYLayout1.setWidth(214);
		xYLayout1.setHeight(86);
		btnOK.setLabel(Resource.getString("OK"));
		btnOK.addActionListener(new QVideoCfgDialog2l_btnOK_actionAdapter(this));
		btnCancel.setLabel(Resource.getString("Cancel"));
		btnCancel.addActionListener(new QVideoCfgDialog2l_btnCancel_actionAdapter(this));
		cbHigh.setCheckboxGroup(checkboxGroup1);
		cbHigh.setForeground(Color.black);
		cbHigh.setLabel(Resource.getString("High Video Quality"));
		cbNormal.setCheckboxGroup(checkboxGroup1);
		cbNormal.setLabel(Resource.getString("Normal Video Quality"));
		// Normal is preselected, so the getters return the normal values if the user changes
		// nothing.
		checkboxGroup1.setSelectedCheckbox(cbNormal);
		panel1.add(cbNormal,new XYConstraints(14, 7, -1, -1));
		panel1.add(cbHigh,new XYConstraints(14, 26, -1, -1));
		panel1.add(btnCancel,new XYConstraints(129, 55, 68, 23));
		panel1.add(btnOK,new XYConstraints(51, 55, 68, 23));
    }

    protected void processWindowEvent(WindowEvent e)
    {
        if (e.getID() == WindowEvent.WINDOW_CLOSING)
        {
            // The close box takes the same path as Cancel, and super still processes the event
            // afterwards.
            cancel();
        }
        super.processWindowEvent(e);
    }

    void cancel()
	{
		dispose();
	}


	void btnOK_actionPerformed(ActionEvent e)
	{
		action=OK;
		dispose();
	}

	void btnCancel_actionPerformed(ActionEvent e)
	{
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
	
	public int getDataRate()
	{
		// Returns 112 whatever quality is selected.
		return 112;
	}

	public float getFrameRate()
	{
		// Normal gives 2 and high gives 10. The final branch, reached with neither selected, also
		// gives 2, the same as normal.
		if (cbNormal.getState())
			return 2;
		else if (cbHigh.getState())
			return 10;
		else
			return 2;
	}

	public int getResolution()
	{
		// This follows the same pattern as getFrameRate: normal or no selection gives 1, and high
		// gives 2.
		if (cbNormal.getState())
			return 1;
		else if (cbHigh.getState())
			return 2;
		else
			return 1;
	}
	
}


class QVideoCfgDialog2l_btnCancel_actionAdapter implements ActionListener
{
	private QVideoCfgDialog2l adaptee;
	QVideoCfgDialog2l_btnCancel_actionAdapter(QVideoCfgDialog2l adaptee)
	{
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e)
	{
		adaptee.btnCancel_actionPerformed(e);
	}
}


class QVideoCfgDialog2l_btnOK_actionAdapter implements ActionListener
{
	private QVideoCfgDialog2l adaptee;
	QVideoCfgDialog2l_btnOK_actionAdapter(QVideoCfgDialog2l adaptee)
	{
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e)
	{
		adaptee.btnOK_actionPerformed(e);
	}
}
