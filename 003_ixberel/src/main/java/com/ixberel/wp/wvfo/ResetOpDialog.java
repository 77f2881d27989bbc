/*
 * Shows a dialog with eight checkboxes, one per session operation, each next to an image label
 * naming it, so the user can choose which operations to reset. After the dialog closes, the caller
 * reads getAction and, on OK, getOperations, which packs the ticked boxes into one int through the
 * ACLUtils setters. OK stores OK in action, Cancel and the close box store CANCEL, and each
 * disposes the window. Construction runs jbInit, packs the window to the fixed layout size and
 * centres it.
 */
package com.ixberel.wp.wvfo;

import com.ui.awt.layout.XYConstraints;
import com.ui.awt.layout.XYLayout;
import com.ixberel.wp.awt.AWTUtils;
import com.ixberel.wp.awt.ImageTextLabel;
import com.ixberel.wp.awt.JarImage;
import com.ixberel.wp.awt.Resource;
import com.ixberel.wpcommon.ACLUtils;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;

public class ResetOpDialog extends Dialog
{
	Panel panel1 = new Panel();
	XYLayout xYLayout1 = new XYLayout();
	ImageTextLabel btnSendAudio = new ImageTextLabel();
	JarImage imgSendAudio = new JarImage();
	ImageTextLabel btnShare = new ImageTextLabel();
	JarImage imgShare = new JarImage();
	ImageTextLabel btnControl = new ImageTextLabel();
	ImageTextLabel btnPush = new ImageTextLabel();
	JarImage imgPush = new JarImage();
	JarImage imgControl = new JarImage();
	Button btnCancel = new Button();
	/**
	 * The eight checkboxes are independent rather than grouped, so any combination can be ticked;
	 * all start unticked.
	 */
	Checkbox cbShare = new Checkbox();
	Checkbox cbSpeak = new Checkbox();
	Checkbox cbControl = new Checkbox();
	Checkbox cbPush = new Checkbox();
	Label lMsg1 = new Label();
	Button btnOK = new Button();
	/**
	 * CANCEL is static, so it is set before this instance initializer reads it even though it is
	 * declared below.
	 */
	private int action=CANCEL;

    public static final int CANCEL = 0;
    public static final int OK = 1;
	ImageTextLabel btnVideo = new ImageTextLabel();
	Checkbox cbVideo = new Checkbox();
	JarImage imgVideo = new JarImage();
	Checkbox cbWebtour = new Checkbox();
	ImageTextLabel btnWebtour = new ImageTextLabel();
	JarImage imgWebtour = new JarImage();
	ImageTextLabel btnPPT = new ImageTextLabel();
	Checkbox cbPPT = new Checkbox();
	JarImage imgPPT = new JarImage();
	Checkbox cbWhiteboard = new Checkbox();
	ImageTextLabel btnWhiteboard = new ImageTextLabel();
	JarImage imgWhiteboard = new JarImage();

    public ResetOpDialog(Frame frame, String title, boolean modal)
    {
        super(frame, title, modal);
        // Window events must be enabled for the close box to reach processWindowEvent. jbInit runs
        // before pack so the layout size is in place, and centring uses the packed size. If jbInit
        // throws, only the stack trace is printed.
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
    public ResetOpDialog(Frame frame)
    {
        this(frame, "", false);
    }
    public ResetOpDialog(Frame frame, boolean modal)
    {
        this(frame, "", modal);
    }
    public ResetOpDialog(Frame frame, String title)
    {
        this(frame, title, false);
    }

    void jbInit() throws Exception
    {
		this.setFont(new Font("SansSerif", Font.PLAIN, 11));
		// Each ImageTextLabel gets its JarImage, a 100 by 40 size and localized text from
		// Resource. The JarImage's path, set separately, names a GIF under this package's images
		// folder.
		btnSendAudio.setImage(imgSendAudio);
		btnSendAudio.setWidth(100);
		btnSendAudio.setHeight(40);
		btnSendAudio.setText(Resource.getString("Send Audio"));
		panel1.setLayout(xYLayout1);
		imgSendAudio.setPath("/com/ixberel/wp/wvfo/images/audioflag.gif");
		btnShare.setHeight(40);
		btnShare.setText(Resource.getString("Share Application"));
		btnShare.setWidth(100);
		btnShare.setImage(imgShare);
		imgShare.setPath("/com/ixberel/wp/wvfo/images/presentflag.gif");
		btnControl.setImage(imgControl);
		btnControl.setWidth(100);
		btnControl.setHeight(40);
		btnControl.setText(Resource.getString("Remote Control"));
		btnPush.setHeight(40);
		btnPush.setText(Resource.getString("Push File"));
		btnPush.setWidth(100);
		btnPush.setImage(imgPush);
		imgPush.setPath("/com/ixberel/wp/wvfo/images/pushflag.gif");
		// Sets the panel area to 222 by 262, which pack uses for the window size.
		xYLayout1.setWidth(222);
		xYLayout1.setHeight(262);
		imgControl.setPath("/com/ixberel/wp/wvfo/images/controlflag.gif");
		btnCancel.setLabel(Resource.getString("Cancel"));
		btnCancel.addActionListener(new ResetOpDialog_btnCancel_actionAdapter(this));
		lMsg1.setText(Resource.getString("Please choose the operations to reset:"));
		btnOK.setLabel(Resource.getString("OK"));
		btnOK.addActionListener(new ResetOpDialog_btnOK_actionAdapter(this));
		btnVideo.setHeight(40);
		btnVideo.setText(Resource.getString("Send Video"));
		btnVideo.setWidth(100);
		btnVideo.setImage(imgVideo);
		imgVideo.setPath("/com/ixberel/wp/wvfo/images/videoflag.gif");
		btnWebtour.setImage(imgWebtour);
		btnWebtour.setWidth(100);
		btnWebtour.setHeight(40);
		btnWebtour.setText(Resource.getString("Web Tour"));
		imgWebtour.setPath("/com/ixberel/wp/wvfo/images/webtourflag.gif");
		btnPPT.setHeight(40);
		btnPPT.setText(Resource.getString("Slide Show"));
		btnPPT.setWidth(100);
		btnPPT.setImage(imgPPT);
		imgPPT.setPath("/com/ixberel/wp/wvfo/images/pptflag.gif");
		btnWhiteboard.setImage(imgWhiteboard);
		btnWhiteboard.setWidth(100);
		btnWhiteboard.setHeight(40);
		btnWhiteboard.setText(Resource.getString("Whiteboard"));
		imgWhiteboard.setPath("/com/ixberel/wp/wvfo/images/whiteboardflag.gif");
		cbPush.addItemListener(new ResetOpDialog_cbPush_itemAdapter(this));
		// Rows step down about 23 pixels at a time. Each checkbox at x 17 sits one pixel below its
		// label at x 35, in this order: push, web tour, whiteboard, slide show, share, control,
		// audio, video. Both buttons share the row at y 217.
		panel1.add(lMsg1,new XYConstraints(5, 5, 213, 24));
		panel1.add(btnWebtour,new XYConstraints(35, 52, 137, 21));
		panel1.add(cbWebtour,new XYConstraints(17, 53, 16, 18));
		panel1.add(cbPush,new XYConstraints(17, 30, 16, 18));
		panel1.add(btnPush,new XYConstraints(35, 29, 137, 21));
		panel1.add(btnWhiteboard,new XYConstraints(35, 75, 137, 21));
		panel1.add(cbWhiteboard,new XYConstraints(17, 76, 16, 18));
		panel1.add(btnControl,new XYConstraints(35, 145, 169, 21));
		panel1.add(btnShare,new XYConstraints(35, 122, 169, 21));
		panel1.add(btnSendAudio,new XYConstraints(35, 168, 137, 21));
		panel1.add(cbSpeak,new XYConstraints(17, 169, 16, 18));
		panel1.add(cbShare,new XYConstraints(17, 123, 16, 18));
		panel1.add(cbControl,new XYConstraints(17, 146, 16, 18));
		panel1.add(cbPPT,new XYConstraints(17, 99, 16, 18));
		panel1.add(btnPPT,new XYConstraints(35, 98, 137, 21));
		panel1.add(btnVideo,new XYConstraints(35, 191, 137, 21));
		panel1.add(cbVideo,new XYConstraints(17, 192, 16, 18));
		panel1.add(btnCancel,new XYConstraints(117, 217, 76, 23));
		panel1.add(btnOK,new XYConstraints(34, 217, 76, 23));
    }

    protected void processWindowEvent(WindowEvent e)
    {
        if (e.getID() == WindowEvent.WINDOW_CLOSING)
        {
            // The close box is handled like Cancel before super processes the event.
            cancel();
        }
        super.processWindowEvent(e);
    }

    void cancel()
	{
		// Both cancel paths set action explicitly, so closing after setAction(OK) still reports
		// CANCEL.
		action = CANCEL;
		dispose();
	}

	void btnOK_actionPerformed(ActionEvent e)
	{
		action=OK;
		dispose();
	}	
	/**
	 * Lets the caller preset the value getAction reports; any later button press or close
	 * overwrites it.
	 */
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
	
	public int getOperations()
	{
		// Starts from 0 so only the ticked boxes contribute. Each ACLUtils call takes the value
		// built so far plus one box's state and returns the updated value, so every result must be
		// assigned back to cap or the earlier steps are lost. With nothing ticked, the result is
		// whatever the eight setters give when fed 0 and false.
		int cap=0;
		cap=ACLUtils.setDSCAction(cap, cbControl.getState());
		cap=ACLUtils.setDSSAction(cap, cbShare.getState());
		cap=ACLUtils.setAudioAction(cap, cbSpeak.getState());
		cap=ACLUtils.setPushSAction(cap, cbPush.getState());
		cap=ACLUtils.setWebtourAction(cap, cbWebtour.getState());
		cap=ACLUtils.setVideoAction(cap, cbVideo.getState());
		cap=ACLUtils.setWhiteboardAction(cap, cbWhiteboard.getState());
		cap=ACLUtils.setPPTAction(cap, cbPPT.getState());
		return cap;
	}

	void cbPush_itemStateChanged(ItemEvent e)
	{

	}
}


class ResetOpDialog_btnOK_actionAdapter implements ActionListener
{
	private ResetOpDialog adaptee;
	ResetOpDialog_btnOK_actionAdapter(ResetOpDialog adaptee)
	{
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e)
	{
		adaptee.btnOK_actionPerformed(e);
	}
}


class ResetOpDialog_btnCancel_actionAdapter implements ActionListener
{
	private ResetOpDialog adaptee;
	ResetOpDialog_btnCancel_actionAdapter(ResetOpDialog adaptee)
	{
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e)
	{
		adaptee.btnCancel_actionPerformed(e);
	}
}


class ResetOpDialog_cbPush_itemAdapter implements ItemListener
{
	private ResetOpDialog adaptee;
	ResetOpDialog_cbPush_itemAdapter(ResetOpDialog adaptee)
	{
		this.adaptee = adaptee;
	}
	public void itemStateChanged(ItemEvent e)
	{
		adaptee.cbPush_itemStateChanged(e);
	}
}
