/*
 * Shows an AWT dialog where the user sets audio buffering, application sharing speed, local file
 * pushing speed and the sharing packet size. A caller fills the controls through the setters and
 * shows the dialog. After it closes, the caller checks getAction to see whether OK was pressed,
 * then reads the values back. The two speed bars hold a fraction of a maximum, so the speed
 * setters and getters convert between kbps and that fraction using shareSpeedMax and pushSpeedMax,
 * which also set the grey right-hand labels.
 */
package com.ixberel.wp.wvfo;

import com.ui.awt.layout.XYConstraints;
import com.ui.awt.layout.XYLayout;
import com.ixberel.wp.awt.AWTUtils;
import com.ixberel.wp.awt.GainBar;
import com.ixberel.wp.awt.Resource;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

public class OptionsDialog extends Dialog
{
	Panel panel1 = new Panel();
	XYLayout xYLayout1 = new XYLayout();
	Label label1 = new Label();
	Label label2 = new Label();
	Label label3 = new Label();
	GainBar gbAudio = new GainBar();
	Button btnOK = new Button();
	Button btnCancel = new Button();
	Label label4 = new Label();
	Label label5 = new Label();
	GainBar gbSharing = new GainBar();
	GainBar gbPushing = new GainBar();
	Label label6 = new Label();
	Label label7 = new Label();
	Label label8 = new Label();
	Label label9 = new Label();
	/**
	 * Starts as CANCEL (0) and only the OK button changes it to OK, so closing through Cancel or
	 * the window frame reports CANCEL unless setAction changed it earlier.
	 */
	private int action = 0;
	public static final int OK = 1;
	public static final int CANCEL = 0;
	/**
	 * Default kbps ceilings, matching the initial 128 kbps labels; the speed bars' fractions are
	 * scaled by these.
	 */
	int pushSpeedMax = 128;
	int shareSpeedMax = 128;
	Label label10 = new Label();
	TextField tfASPacketSize = new TextField();
	Label label11 = new Label();

	public OptionsDialog(Frame frame, String title, boolean modal)
	{
		super(frame, title, modal);
		// Window events must be enabled for processWindowEvent to receive the close request.
		this.enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try
		{
			jbInit();
			add(panel1);
			// Packing before centering gives the window its real size, which centering needs.
			pack();
			AWTUtils.moveWindowToCenter(this);
		}
		catch (Exception ex)
		{
			// A failure in jbInit is only printed, and construction still completes, possibly
			// without the panel added.
			ex.printStackTrace();
		}
	}

	public OptionsDialog(Frame frame)
	{
		this(frame, "", false);
	}

	public OptionsDialog(Frame frame, boolean modal)
	{
		this(frame, "", modal);
	}

	public OptionsDialog(Frame frame, String title)
	{
		this(frame, title, false);
	}
	void jbInit() throws Exception
	{
		this.setFont(new Font("SansSerif", 0, 11));
		label1.setText(Resource.getString("Audio Buffer:"));
		panel1.setLayout(xYLayout1);
		label2.setText(Resource.getString("Application Sharing Speed:"));
		label3.setText(Resource.getString("Local File Pushing Speed:"));
		btnOK.setLabel(Resource.getString("OK"));
		btnOK.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				btnOK_actionPerformed(e);
			}
		});
		btnCancel.setLabel(Resource.getString("Cancel"));
		btnCancel.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				btnCancel_actionPerformed(e);
			}
		});
		label4.setForeground(Color.gray);
		label4.setText("128 kbps");
		label5.setForeground(Color.gray);
		label5.setText("128 kbps");
		label6.setAlignment(2);
		label6.setForeground(Color.gray);
		label6.setText("0 bps");
		label7.setAlignment(2);
		label7.setForeground(Color.gray);
		label7.setText("0 bps");
		label8.setAlignment(2);
		label8.setForeground(Color.gray);
		label8.setText(Resource.getString("less delay"));
		label9.setForeground(Color.gray);
		label9.setText(Resource.getString("smoother"));
		xYLayout1.setWidth(320);
		xYLayout1.setHeight(200);
		label10.setText(Resource.getString("Application Sharing Packet Size:"));
		tfASPacketSize.setText("100");
		label11.setText(Resource.getString("bytes"));
		label11.setForeground(Color.gray);
		panel1.add(label1, new XYConstraints(5, 0, 87, 28));
		panel1.add(gbAudio, new XYConstraints(85, 25, 154, 28));
		panel1.add(label8, new XYConstraints(19, 25, 61, 28));
		panel1.add(label9, new XYConstraints(243, 25, 61, 28));
		panel1.add(label2, new XYConstraints(5, 50, 153, 28));
		panel1.add(gbSharing, new XYConstraints(85, 75, 154, 28));
		panel1.add(label5, new XYConstraints(243, 75, 80, 28));
		panel1.add(label7, new XYConstraints(23, 75, 57, 28));
		panel1.add(label3, new XYConstraints(5, 100, 164, 28));
		panel1.add(label6, new XYConstraints(19, 125, 61, 28));
		panel1.add(gbPushing, new XYConstraints(85, 125, 154, 28));
		panel1.add(label4, new XYConstraints(243, 125, 80, 28));
		panel1.add(btnCancel, new XYConstraints(223, 170, 76, -1));
		panel1.add(btnOK, new XYConstraints(140, 170, 76, -1));
	}
	protected void processWindowEvent(WindowEvent e)
	{
		// Event.WINDOW_DESTROY has the same id as WindowEvent.WINDOW_CLOSING, so the frame's close
		// box disposes the dialog without touching action.
		if (e.getID() == Event.WINDOW_DESTROY)
			cancel();
		super.processWindowEvent(e);
	}
	void cancel()
	{
		dispose();
	}
	void btnCancel_actionPerformed(ActionEvent e)
	{
		action = CANCEL;
		dispose();
	}
	void btnOK_actionPerformed(ActionEvent e)
	{
		action = OK;
		dispose();
	}
	public void setAction(int action)
	{
		this.action = action;
	}
	public int getAction()
	{
		return action;
	}

	public void setAudioBuffer(float audioBuffer)
	{
		gbAudio.setLevel(audioBuffer);
	}
	public float getAudioBuffer()
	{
		return gbAudio.getLevel();
	}
	public void setShareSpeed(int shareSpeed)
	{
		// Converts kbps to the bar's fraction of the maximum, e.g. 64 with a max of 128 gives 0.5;
		// set the max first, because a later setShareSpeedMax does not move the bar.
		gbSharing.setLevel(shareSpeed * 1.0f / shareSpeedMax);
	}
	public int getShareSpeed()
	{
		// The cast truncates, so a level of 0.499 with a max of 128 gives 63.87 and returns 63.
		return (int) (gbSharing.getLevel() * shareSpeedMax);
	}
	public void setShareSpeedMax(int max)
	{
		shareSpeedMax = max;
		label5.setText(shareSpeedMax + " kbps");
	}
	public void setPushSpeedMax(int max)
	{
		pushSpeedMax = max;
		label4.setText(pushSpeedMax + " kbps");
	}

	public void setPushSpeed(int pushSpeed)
	{
		// Uses the same conversion as the sharing speed, against pushSpeedMax.
		gbPushing.setLevel(pushSpeed * 1.0f / pushSpeedMax);
	}
	public int getPushSpeed()
	{
		return (int) (gbPushing.getLevel() * pushSpeedMax);
	}
	/**
	 * Returns -1 when the field is empty or not a whole number; parseInt does not trim, so " 100"
	 * also gives -1, while a typed negative number is returned as is.
	 */
	public int getASPacketSize()
	{
		try
		{
			int size = Integer.parseInt(tfASPacketSize.getText());
			return size;
		}
		catch (Exception e)
		{
			return -1;
		}
	}
	public void setASPacketSize(int iASPacketSize)
	{
		tfASPacketSize.setText("" + iASPacketSize);
	}
}
