/*
 * Dialog for choosing a station and sending it power-on, power-off or channel packets. Each action
 * button builds an object-stream packet, an int type followed by one object, wraps it with the
 * selected station's UserInfo in a TVControlEvent and hands it to every registered
 * TVControlListener; the dialog does no sending itself. setTVStations fills both the Choice and
 * vTVStations, whose indexes must stay aligned for getStation. The packet layout matches what
 * TVStation.addControlPacket reads.
 */
package com.ixberel.wp.webcast;

import com.ui.awt.layout.XYConstraints;
import com.ui.awt.layout.XYLayout;
import com.ixberel.wpcommon.UserInfo;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

public class TVControlDialog extends Dialog {
  
  Panel panel1 = new Panel();
  BorderLayout borderLayout1 = new BorderLayout();
  Panel ctrlPnl = new Panel();
  Choice cStation = new Choice();
  XYLayout xYLayout1 = new XYLayout();
  Label label1 = new Label();
  TextField tfChannel = new TextField();
  Label label2 = new Label();
  Button btnApply = new Button();
  Button btnClose = new Button();

	/**
	 * Main constructor; the other three delegate here with an empty title or a modeless default.
	 */
	public TVControlDialog(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		/** 
		 * for processWindowEvent to be called when dialog is closing
		 */
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
	
		try {
		    jbInit();
		    this.add(panel1);
		    pack();
		} catch(Exception ex) {
		    ex.printStackTrace();
		}
	}

  /**Constructs a modeless dialog without a title.*/
  public TVControlDialog(Frame frame) {
    this(frame, "", false);
  }

  /**Constructs a modal dialog without a title.*/
  public TVControlDialog(Frame frame, boolean modal) {
    this(frame, "", modal);
  }

  /**Constructs a modeless dialog with a title.*/
  public TVControlDialog(Frame frame, String title) {
    this(frame, title, false);
  }

	/**
	 * Places controls at fixed coordinates in ctrlPnl. btnStart and btnStop are declared further
	 * down, but field initializers run before the constructor body, so they already exist here.
	 */
	private void jbInit() throws Exception {
		this.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 11));
		panel1.setLayout(borderLayout1);
		ctrlPnl.setLayout(xYLayout1);
		label1.setText("Broadcast Station:");
		tfChannel.setText("4");
		tfChannel.addActionListener(new TVControlDialog_tfChannel_actionAdapter(this));
		label2.setText("Channel:");
		btnApply.setLabel("Apply");
		btnApply.addActionListener(new TVControlDialog_btnApply_actionAdapter(this));
		btnClose.setLabel("Close");
		btnClose.addActionListener(new TVControlDialog_btnClose_actionAdapter(this));
		btnStart.setLabel("Start");
		btnStart.addActionListener(new TVControlDialog_btnStart_actionAdapter(this));
		btnStop.setLabel("Stop");
		btnStop.addActionListener(new TVControlDialog_btnStop_actionAdapter(this));
		panel1.add(ctrlPnl, BorderLayout.CENTER);
		ctrlPnl.add(cStation, new XYConstraints(120, 17, 249, -1));
		ctrlPnl.add(label1, new XYConstraints(15, 14, 98, 26));
		ctrlPnl.add(tfChannel, new XYConstraints(122, 80, 248, 19));
		ctrlPnl.add(label2, new XYConstraints(19, 80, 105, 24));
		ctrlPnl.add(btnClose, new XYConstraints(299, 193, 65, 24));
		ctrlPnl.add(btnApply, new XYConstraints(224, 194, 64, 23));
		ctrlPnl.add(btnStop, new XYConstraints(148, 157, 64, 21));
		ctrlPnl.add(btnStart, new XYConstraints(74, 157, -1, -1));
	}

  /** Overridden so the dialog is disposed when closed */
  protected void processWindowEvent(WindowEvent e) {
    // Closing disposes the dialog before the event reaches the superclass handler.
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      cancel();
    }
    super.processWindowEvent(e);
  }

  void cancel() {
    dispose();
  }
  
	void tfChannel_actionPerformed(ActionEvent e) {
	
	}

	/**
	 * Returns the UserInfo at the Choice's selected index, or null when nothing is selected or the
	 * index is outside vTVStations.
	 */
	private UserInfo getStation() {
		try {
			int ind = cStation.getSelectedIndex();
			if (ind==-1)
				return null;
			
			return (UserInfo)vTVStations.elementAt(ind);
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Returns -1 for text that is not an integer, so a typed -1 is rejected by btnApply the same
	 * way as invalid input.
	 */
	private int getChannel() {
		try {
			return Integer.parseInt(tfChannel.getText());
		} catch (Exception e) {
			return -1;
		}
	}
	
	/**
	 * Sends packet type 1 with "ON". Nothing is sent without a selected station, and a failure
	 * while building or delivering the packet is dropped without notice.
	 */
	void btnStart_actionPerformed(ActionEvent e) {
		UserInfo ui = getStation();
		if (ui==null)
			return;
			
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeInt(1);
			oos.writeObject("ON");
			oos.flush();
			oos.close();
		
			fireSendControlMessage(new TVControlEvent(this, ui, baos.toByteArray()));	
		} catch (Exception ex) {}
	}

	/**
	 * Sends packet type 0 with "OFF", built and delivered the same way as btnStart.
	 */
	void btnStop_actionPerformed(ActionEvent e) {
		UserInfo ui = getStation();
		if (ui==null)
			return;
			
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeInt(0);
			oos.writeObject("OFF");
			oos.flush();
			oos.close();
		
			fireSendControlMessage(new TVControlEvent(this, ui, baos.toByteArray()));	
		} catch (Exception ex) {}
	}
	
	/**
	 * Sends packet type 2 with the channel boxed as an Integer; both a station and a parsable
	 * channel are required.
	 */
	void btnApply_actionPerformed(ActionEvent e) {
		UserInfo ui = getStation();
		int ch = getChannel();
		if (ui==null || ch==-1)
			return;
			
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeInt(2);
			oos.writeObject(new Integer(ch));
			oos.flush();
			oos.close();
		
			fireSendControlMessage(new TVControlEvent(this, ui, baos.toByteArray()));	
		} catch (Exception ex) {}
	}

	void btnClose_actionPerformed(ActionEvent e) {
		this.dispose();
	}

	Vector vTVStations = new Vector();
	private transient Vector TVControlListeners;
	Button btnStart = new Button();
	Button btnStop = new Button();
  
	/**
	 * Replaces the station list and rebuilds the Choice from each entry's username in vector
	 * order, so Choice index i maps to vTVStations element i. The vector is kept by reference.
	 */
	public void setTVStations(Vector vTVStations) {
		this.vTVStations = vTVStations;
		cStation.removeAll();
		for (int i=0;i<vTVStations.size();i++) {
			UserInfo ui = (UserInfo)vTVStations.elementAt(i);
			cStation.addItem(ui.getUsername());
		}
	}

	/**
	 * Add and remove swap in an edited copy rather than changing TVControlListeners in place, so
	 * fireSendControlMessage can loop over the vector it read without locking; a listener already
	 * present is not added twice.
	 */
	public synchronized void removeTVControlListener(TVControlListener l) {
		if (TVControlListeners != null && TVControlListeners.contains(l)) {
			Vector v = (Vector)TVControlListeners.clone();
			v.removeElement(l);
			TVControlListeners = v;
		}
	}
  
	public synchronized void addTVControlListener(TVControlListener l) {
		Vector v = TVControlListeners == null ? new Vector(2) : (Vector)TVControlListeners.clone();
		if (!v.contains(l)) {
			v.addElement(l);
			TVControlListeners = v;
		}
	}
	
	/**
	 * Delivers the event to each listener in the vector read at entry, in registration order;
	 * listeners added during delivery are not called this time.
	 */
	protected void fireSendControlMessage(TVControlEvent e)
	{
		if (TVControlListeners != null)
		{
			Vector listeners = TVControlListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++)
				((TVControlListener)listeners.elementAt(i)).sendControlMessage(e);
		}
	}	
	
}
