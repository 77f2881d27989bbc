/*
 * AWT dialog that lets the user pick one Application from a list that shows their titles. The
 * caller passes entries to setApplications, shows the dialog, and after it closes reads getAction
 * and getSelectedApplication. The OK button, or a double-click or Enter on a list row, records OK
 * only when a row is selected. Cancel records CANCEL, and the close box only disposes. Widgets sit
 * at fixed XY positions in a 417 by 280 panel.
 */
package com.ixberel.wp.wvfo;

import com.ui.awt.layout.XYConstraints;
import com.ui.awt.layout.XYLayout;
import com.ixberel.wp.awt.AWTUtils;
import com.ixberel.wp.awt.MessageDlg;
import com.ixberel.wp.awt.Resource;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

public class ApplicationListDialog extends Dialog
{
	public static final int OK = 1;
	public static final int CANCEL = 0;

    Panel panel1 = new Panel();
    Button btnOK = new Button();
    XYLayout xYLayout1 = new XYLayout();
    Button btnCancel = new Button();
    PopupMenu popupMenu1 = new PopupMenu();
    List listApplications = new List();
    Label label1 = new Label();
	/**
	 * Starts at 0, the CANCEL value, so a dialog dismissed by the close box reports cancelled
	 * unless setAction changed it.
	 */
	private int action = 0;
	/**
	 * Row i of listApplications matches element i here, which getSelectedApplication relies on.
	 */
	Vector vApplications;

    public ApplicationListDialog(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        // Lets processWindowEvent receive WINDOW_CLOSING without a registered listener.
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
    public ApplicationListDialog(Frame frame) {
        this(frame, "", false);
    }
    public ApplicationListDialog(Frame frame, boolean modal) {
        this(frame, "", modal);
    }
    public ApplicationListDialog(Frame frame, String title) {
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
        label1.setText(Resource.getString("Please choose an application:"));
        xYLayout1.setWidth(417);
        xYLayout1.setHeight(280);
        // An AWT List fires an ActionEvent on double-click or Enter, so this confirms the same way
        // the OK button does.
        listApplications.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                listApplications_actionPerformed(e);
            }
        });
        panel1.add(listApplications, new XYConstraints(8, 21, 401, 222));
        panel1.add(label1, new XYConstraints(8, 0, 215, 22));
        panel1.add(btnCancel, new XYConstraints(332, 247, 77, 25));
        panel1.add(btnOK, new XYConstraints(249, 247, 77, 25));
    }

    protected void processWindowEvent(WindowEvent e) {
        if (e.getID() == WindowEvent.WINDOW_CLOSING) cancel();
        super.processWindowEvent(e);
    }

	void cancel()
	{
		dispose();
	}

    void btnOK_actionPerformed(ActionEvent e)
	{
		// With no row selected a warning appears, the dialog stays open and action keeps its
		// value.
		if (getSelectedApplication() == null) {
			new MessageDlg(this, true, Resource.getProductName(),
				Resource.getString("Please select an application."));
			return;
		}
		action = OK;
		dispose();
    }

    void btnCancel_actionPerformed(ActionEvent e)
	{
		action = CANCEL;
		dispose();
    }
	public void setApplications(Vector v)
	{
		// Because of the clone, later changes to the caller's Vector can't shift the row-to-entry
		// mapping; the Application objects themselves are still shared.
		vApplications = (Vector)v.clone();
		for (int i = 0; i < vApplications.size(); i++) {
			Application app = (Application)vApplications.elementAt(i);
			listApplications.add(app.title);
		}
		// Preselecting the first row lets a plain OK take it without a click.
		listApplications.select(0);
	}
	public Application getSelectedApplication()
	{
		int index = listApplications.getSelectedIndex();
		// -1 means no row is selected.
		if (index == -1) return null;
		return (Application)vApplications.elementAt(index);
	}
	public void setAction(int action) { this.action = action; }
	public int getAction() { return action; }

    void listApplications_actionPerformed(ActionEvent e) {
        btnOK_actionPerformed(e);
    }
}
