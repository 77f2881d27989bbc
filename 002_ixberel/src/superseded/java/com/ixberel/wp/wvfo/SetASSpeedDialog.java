/*
 * Asks how to share the desktop, offering two mutually exclusive choices in one CheckboxGroup.
 * getBitsPerPixel maps the chosen one to a colour depth. OK records OK, while Cancel and the close
 * box record CANCEL. Every path disposes the dialog, and the selection stays readable afterwards.
 */
package com.ixberel.wp.wvfo;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
import com.ixberel.wp.awt.AppBranding;
import com.ixberel.wp.awt.DialogCenterer;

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
import java.awt.event.WindowEvent;

/**
 * Each setter call below overwrites operations, so dropping one of them would leave that checkbox
 * out of the mask.
 */
public class SetASSpeedDialog extends Dialog {
    Panel panel1 = new Panel();
    XYLayout xYLayout1 = new XYLayout();
    Button btnCancel = new Button();
    Label lMsg = new Label();
    Checkbox cb256 = new Checkbox();
    Button btnOK = new Button();
    /**
     * Begins as CANCEL, so only the OK button, or setAction, produces anything else.
     */
    private int action = CANCEL;
    public static final int CANCEL = 0;
    public static final int OK = 1;
    Checkbox cb64K = new Checkbox();
    CheckboxGroup checkboxGroup1 = new CheckboxGroup();
    //Construct the dialog
    public SetASSpeedDialog(Frame parent, String title, boolean modal) {
        super(parent, title, modal);
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        // Setup exceptions are printed and swallowed, so the constructor still returns a dialog.
        try {
            jbInit();
            add(panel1);
            pack();
            DialogCenterer.center(this);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    //Construct an empty dialog
    public SetASSpeedDialog(Frame parent) {
        this(parent, "", false);
    }

    //Construct an empty modal dialog
    public SetASSpeedDialog(Frame parent, boolean modal) {
        this(parent, "", modal);
    }

    //Construct a non-modal dialog with title
    public SetASSpeedDialog(Frame parent, String title) {
        this(parent, title, false);
    }

    //Component initialization
    void jbInit() {
        this.setFont(new Font("SansSerif", 0, 11));
        panel1.setLayout(xYLayout1);
        xYLayout1.setWidth(317);
        xYLayout1.setHeight(131);
        btnCancel.setLabel(AppBranding.localize("Cancel"));
        btnCancel.addActionListener(new SetASSpeedDialog_btnCancel_actionAdapter(this));
        lMsg.setFont(new Font("SansSerif", Font.BOLD, 12));
        lMsg.setText(AppBranding.localize("How do you want to share your desktop/application?"));
        btnOK.setLabel(AppBranding.localize("OK"));
        btnOK.addActionListener(new SetASSpeedDialog_btnOK_actionAdapter(this));
        // Both checkboxes join checkboxGroup1, which makes them radio buttons. setState(true)
        // preselects the super-fast choice, so a user who just presses OK gets 8 bits per pixel.
        cb256.setCheckboxGroup(checkboxGroup1);
        cb256.setLabel(AppBranding.localize("Super-fast Application Sharing"));
        cb256.setState(true);
        cb64K.setCheckboxGroup(checkboxGroup1);
        cb64K.setLabel(AppBranding.localize("Image-perfect Application Sharing"));
        panel1.add(lMsg, new XYConstraints(10, 5, 321, 22));
        panel1.add(btnOK, new XYConstraints(75, 91, 76, 23));
        panel1.add(btnCancel, new XYConstraints(162, 91, 76, 23));
        panel1.add(cb256, new XYConstraints(27, 34, 244, 18));
        panel1.add(cb64K, new XYConstraints(27, 57, 242, 18));
    }

    //Overridden so the dialog is cancelled when the window is closed
    @Override
    protected void processWindowEvent(WindowEvent e) {
        // The close box is turned into cancel, which records CANCEL before the default window
        // handling.
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            cancel();
        }
        super.processWindowEvent(e);
    }

    //Close the dialog
    void cancel() {
    	action = CANCEL;
        dispose();
    }

    //Close the dialog on a button event
    void btnOK_actionPerformed(ActionEvent e) {
    	// Set before dispose so the value is ready when a modal show returns.
    	action = OK;
    	dispose();
    }

    public void setAction(int action) {
    	// Stores any int; the dialog itself assigns only OK and CANCEL.
    	this.action = action;
    }

    public int getAction() {
    	return action;
    }

    void btnCancel_actionPerformed(ActionEvent e) {
    	action = CANCEL;
        dispose();
    	
    }
	public int getBitsPerPixel() {
		// Checked in order: the super-fast choice gives 8 and the image-perfect choice gives 16.
		// If neither is selected, which a CheckboxGroup allows once its selection is cleared, the
		// result falls back to 8. The method therefore returns only 8 or 16.
		if(cb256.getState()){
			return 8;
		}
		if(cb64K.getState()){
			return 16;
		}
		return 8;//default -- 256 colors
	}
}
