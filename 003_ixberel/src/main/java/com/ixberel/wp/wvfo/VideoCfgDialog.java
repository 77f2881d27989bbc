/*
 * Dialog for choosing video data rate, frame rate and resolution from fixed lists. Each list is an
 * array of CBItem or FCBItem pairs, and the expr text of each pair fills a Choice in the same
 * order, so a Choice index is also an array index. The setters select the entry whose data matches
 * a value, and the getters map the selected index back to its data. action starts as CANCEL, and
 * only the OK button changes it to OK.
 */
package com.ixberel.wp.wvfo;

import com.ui.awt.layout.XYConstraints;
import com.ui.awt.layout.XYLayout;
import com.ixberel.wp.awt.AWTUtils;
import com.ixberel.wp.awt.Resource;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

public class VideoCfgDialog extends Dialog {
	public static final int OK=1,CANCEL=0;
	Panel panel1 = new Panel();
	Choice cFrameRate = new Choice();
	XYLayout xYLayout1 = new XYLayout();
	Label label1 = new Label();
	Label label2 = new Label();
	Choice cDataRate = new Choice();
	Label label3 = new Label();
	Choice cResolution = new Choice();
	Button btnOK = new Button();
	Button btnCancel = new Button();

	private int action = CANCEL;
	/**
	 * Data rate values paired with localized labels; the numbers are what getDataRate returns and
	 * what setDataRate matches against.
	 */
	CBItem[]	 cbiDataRate =
	{
		new CBItem( 48, Resource.getString("Lowest")),
		new CBItem( 128, Resource.getString("Low")),
		new CBItem( 144, Resource.getString("Medium")),
		new CBItem( 160, Resource.getString("High")),
		new CBItem( 255, Resource.getString("Highest"))
	};
	/**
	 * The data of each entry is the value that setResolution matches and getResolution returns,
	 * paired with a frame-size label.
	 */
	CBItem[]	 cbiResolution =
	{
		new CBItem( 1, "160*120" ),
		new CBItem( 2, "320*240" ),
		new CBItem( 4, "640*480" ),
	};
	/**
	 * Frame rates stored as floats; the first five are below one frame per second, for example
	 * 1/30 fps is about 0.0333.
	 */
	FCBItem[]	 cbiFrameRate =
	{
		new FCBItem( 1.f/30.f, "1/30 fps" ),
		new FCBItem( 1.f/15.f, "1/15 fps" ),
		new FCBItem( 1.f/10.f, "1/10 fps" ),
		new FCBItem( 1.f/5.f,  "1/5 fps" ),
		new FCBItem( 1.f/2.f,  "1/2 fps" ),
		new FCBItem( 1.f,  "1 fps" ),
		new FCBItem( 2.f,  "2 fps" ),
		new FCBItem( 5.f,  "5 fps" ),
		new FCBItem( 10.f, "10 fps" ),
		new FCBItem( 15.f, "15 fps" ),
		new FCBItem( 30.f, "30 fps" )
	};


	public VideoCfgDialog(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			jbInit();
        	add( panel1 );
        	pack();
        	AWTUtils.moveWindowToCenter( this );
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	public VideoCfgDialog(Frame frame) {
		this( frame, "", false );
	}

	public VideoCfgDialog(Frame frame, boolean modal) {
		this( frame, "", modal );
	}

	public VideoCfgDialog(Frame frame, String title) {
		this( frame, title, false );
	}

	void jbInit() throws Exception {
		this.setFont(new java.awt.Font("SansSerif", 0, 11));
		panel1.setLayout( xYLayout1 );
		label1.setText(Resource.getString("Frame Rate:"));
		label2.setText(Resource.getString("Data Rate:"));
		label3.setText(Resource.getString("Resolution:"));
		xYLayout1.setWidth(232);
		xYLayout1.setHeight(133);
		btnOK.setLabel(Resource.getString("OK"));
		btnOK.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnOK_actionPerformed(e);
			}
		});
		btnCancel.setLabel(Resource.getString("Cancel"));
		btnCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnCancel_actionPerformed(e);
			}
		});
		panel1.add(label1, new XYConstraints(6, 41, 95, 23));
		panel1.add(label2, new XYConstraints(6, 10, 95, 23));
		panel1.add(label3, new XYConstraints(6, 71, 95, 23));
		panel1.add(cFrameRate, new XYConstraints(103, 41, -1, -1));
		panel1.add(cResolution, new XYConstraints(103, 71, -1, -1));
		panel1.add(cDataRate, new XYConstraints(103, 10, -1, -1));
		panel1.add(btnCancel, new XYConstraints(121, 99, 75, 23));
		panel1.add(btnOK, new XYConstraints(42, 99, 75, 23));

		// Each Choice is filled in array order, which keeps its indices equal to the array indices
		// used by the getters and setters.
		for( int i = 0; i < cbiDataRate.length; i++ ) cDataRate.add( cbiDataRate[i].expr );
		for( int i = 0; i < cbiResolution.length; i++ ) cResolution.add( cbiResolution[i].expr );
		for( int i = 0; i < cbiFrameRate.length; i++ ) cFrameRate.add( cbiFrameRate[i].expr );
	}

	protected void processWindowEvent(WindowEvent e) {
		if(e.getID() == WindowEvent.WINDOW_CLOSING) {
			// Closing the window disposes without touching action, so it stays CANCEL unless OK or
			// setAction changed it.
			cancel();
		}
		super.processWindowEvent(e);
	}

	void cancel() {
		dispose();
	}

	void btnOK_actionPerformed(ActionEvent e) {
		action = OK;
		dispose();
	}

	void btnCancel_actionPerformed(ActionEvent e) {
		// Does not set action; it keeps its current value.
		dispose();
	}

	public void setAction( int action ) { this.action = action; }
	public int getAction() { return action; }
	public void setDataRate( int dataRate )
	{
		// The values in each array are distinct, so at most one entry matches; a value that
		// matches none leaves the current selection unchanged.
		for( int i = 0; i < cbiDataRate.length; i++ )
			if( cbiDataRate[i].data == dataRate ) cDataRate.select( i );
	}
	public int getDataRate()
	{
		int i = cDataRate.getSelectedIndex();
		// With no selection the first entry is used; for example, getDataRate returns 48 and
		// getFrameRate returns 1/30.
		if( i < 0 ) i = 0;
		return cbiDataRate[i].data;
	}
	public void setFrameRate( float frameRate )
	{
		// Uses exact float equality, so 1.f/15.f matches its entry but a rounded value such as
		// 0.0667f matches nothing.
		for( int i = 0; i < cbiFrameRate.length; i++ )
			if( cbiFrameRate[i].data == frameRate ) cFrameRate.select( i );
	}
	public float getFrameRate()
	{
		int i = cFrameRate.getSelectedIndex();
		if( i < 0 ) i = 0;
		return cbiFrameRate[i].data;
	}
	/**
	 * Only 1, 2 or 4 select an entry; any other value leaves the selection as it is.
	 */
	public void setResolution( int zoom )
	{
		for( int i = 0; i < cbiResolution.length; i++ )
			if( cbiResolution[i].data == zoom ) cResolution.select( i );
	}
	public int getResolution()
	{
		int i = cResolution.getSelectedIndex();
        if( i < 0 ) i = 0;
		return cbiResolution[i].data;
	}
}
