/*
 * AWT dialog that lists audio input device names so the user can choose one. The caller fills the
 * list with setAudioInputDevices, shows the dialog, and after it closes reads getAction and
 * getSelectedAudioDevice. The selection is returned as a list index, so the caller maps it back
 * into its own device order. No row is preselected, and widgets sit at fixed XY positions in a 358
 * by 206 panel.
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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

public class AudioInputSelectDialog extends Dialog
{
	public static final int OK = 1;
	public static final int CANCEL = 0;

    Panel panel1 = new Panel();
    List listDevices = new List();
    XYLayout xYLayout1 = new XYLayout();
    Label label1 = new Label();
    Button btnOK = new Button();
    Button btnCancel = new Button();
	/**
	 * This initial value is what getAction reports when the close box dismisses the dialog, since
	 * cancel only disposes.
	 */
	private int action = CANCEL;

    public AudioInputSelectDialog(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        // Routes WINDOW_CLOSING to processWindowEvent without a registered listener.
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
    public AudioInputSelectDialog(Frame frame) {
        this(frame, "", false);
    }
    public AudioInputSelectDialog(Frame frame, boolean modal) {
        this(frame, "", modal);
    }
    public AudioInputSelectDialog(Frame frame, String title) {
        this(frame, title, false);
    }

    void jbInit() throws Exception {
		setFont(new Font("SansSerif", 0, 11));
        panel1.setLayout(xYLayout1);
        xYLayout1.setWidth(358);
        xYLayout1.setHeight(206);
        label1.setText(Resource.getString("Please select an audio input device:"));
        btnOK.setLabel(Resource.getString("OK"));
        btnOK.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                btnOK_actionPerformed(e);
            }
        });
        btnCancel.setLabel(Resource.getString("Cancel"));
        btnCancel.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                btnCancel_actionPerformed(e);
            }
        });
        panel1.add(listDevices, new XYConstraints(6, 25, 347, 144));
        panel1.add(label1, new XYConstraints(6, 4, -1, -1));
        panel1.add(btnCancel, new XYConstraints(280, 172, 73, 27));
        panel1.add(btnOK, new XYConstraints(202, 172, 73, 27));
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
	 * Each element becomes one row, in order; a non-String element fails the cast with
	 * ClassCastException. A second call appends after the rows already there.
	 */
	public void setAudioInputDevices(Vector vInfo)
	{
		for (int i = 0; i < vInfo.size(); i++) {
			listDevices.add((String)vInfo.elementAt(i));
		}
	}
	/**
	 * Returns -1 when nothing is selected; otherwise index i is element i of the Vector given to
	 * setAudioInputDevices, as long as that method ran once.
	 */
	public int getSelectedAudioDevice()
	{
		return listDevices.getSelectedIndex();
	}
	public void setAction(int action) { this.action = action; }
	public int getAction() { return action; }


    /**
     * action becomes OK only with a device selected, so closing the window after the warning
     * still counts as cancelled.
     */
    void btnOK_actionPerformed(ActionEvent e) {
		// The warning is a modal MessageDlg owned by this dialog, and afterwards the dialog stays
		// open for another try.
		if (getSelectedAudioDevice() == -1) {
			new MessageDlg(AudioInputSelectDialog.this, true,
				Resource.getProductName(),
				Resource.getString("Please select an audio input device."));
			return;
		}
        action = OK;
		dispose();
    }

    void btnCancel_actionPerformed(ActionEvent e) {
		action = CANCEL;
		dispose();
    }

}
