/*
 * Shows download progress with a Cancel button and tells registered listeners when Cancel is
 * pressed. The caller sets the expected total, then feeds byte counts through setDownloaded, which
 * moves the bar to downloaded divided by total. Listeners are kept copy-on-write: add and remove
 * swap in a modified clone, so fireDownloadCancelled walks a Vector that is never changed in
 * place. Closing the window disposes it without notifying listeners.
 */
package com.ixberel.wp.wvfo;

import com.ui.awt.layout.XYConstraints;
import com.ui.awt.layout.XYLayout;
import com.ixberel.wp.awt.AWTUtils;
import com.ixberel.wp.awt.ProgressBar;
import com.ixberel.wp.awt.Resource;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

public class DownloadDialog extends Dialog
{
	Panel panel1 = new Panel();
	ProgressBar progressBar = new ProgressBar();
	XYLayout xYLayout1 = new XYLayout();
	Label label1 = new Label();
	Button btnCancel = new Button();

	public DownloadDialog(Frame frame, String title, boolean modal)
	{
		super(frame, title, modal);
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			jbInit();
			add(panel1);
			pack();
			AWTUtils.moveWindowToCenter(this);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public DownloadDialog(Frame frame)
	{
		this(frame, "", false);
	}

	public DownloadDialog(Frame frame, boolean modal)
	{
		this(frame, "", modal);
	}

	public DownloadDialog(Frame frame, String title)
	{
		this(frame, title, false);
	}

	void jbInit() throws Exception
	{
		this.setFont(new Font("SansSerif", 0, 11));
		panel1.setLayout(xYLayout1);
		label1.setText(Resource.getString("Downloading ..."));
		btnCancel.setLabel(Resource.getString("Cancel"));
		btnCancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				btnCancel_actionPerformed(e);
			}
		});
		xYLayout1.setWidth(259);
		xYLayout1.setHeight(86);
		panel1.add(label1, new XYConstraints(7, 4, -1, -1));
		panel1.add(progressBar, new XYConstraints(8, 28, 241, 20));
		panel1.add(btnCancel, new XYConstraints(170, 55, 80, 25));
	}

	protected void processWindowEvent(WindowEvent e)
	{
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
			cancel();

		super.processWindowEvent(e);
	}

	void cancel()
	{
		dispose();
	}

	/**
	 * Defaults to 100, so without setTotal the values passed to setDownloaded act as percentages.
	 */
	long total = 100;
	long downloaded = 0;
	public void setTotal(long total)
	{
		this.total = total;
	}
	public void setDownloaded(long downloaded)
	{
		this.downloaded = downloaded;
		// The division is done in float, so 50 of 200 gives 0.25, and a total of 0 yields Infinity
		// or NaN rather than an exception. The bar updates only here, so a later setTotal shows
		// nothing until the next setDownloaded.
		progressBar.setPosition((float)downloaded * 1.0f/total);
	}

	void btnCancel_actionPerformed(ActionEvent e)
	{
		// Disposes first and then notifies, so listeners run after the window is gone.
		dispose();
		fireDownloadCancelled(new DownloadDialogEvent(this));
	}


	/**
	 * Null until the first listener is added. Once published, a Vector here is never modified in
	 * place.
	 */
	private transient Vector downloadDialogListeners;
	public synchronized void removeDownloadDialogListener(DownloadDialogListener l)
	{
		if (downloadDialogListeners != null && downloadDialogListeners.contains(l))
		{
			Vector v = (Vector) downloadDialogListeners.clone();
			v.removeElement(l);
			downloadDialogListeners = v;
		}
	}
	public synchronized void addDownloadDialogListener(DownloadDialogListener l)
	{
		// Duplicates are ignored: adding the same listener twice leaves one entry. The field is
		// replaced only when something was actually added.
		Vector v = downloadDialogListeners == null ? new Vector(2) : (Vector) downloadDialogListeners.clone();
		if (!v.contains(l))
		{
			v.addElement(l);
			downloadDialogListeners = v;
		}
	}

	protected void fireDownloadCancelled(DownloadDialogEvent e)
	{
		if (downloadDialogListeners != null)
		{
			// The field is read once, so listeners added or removed during the loop affect only
			// later events.
			Vector listeners = downloadDialogListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++)
				((DownloadDialogListener)listeners.elementAt(i)).downloadCancelled(e);
		}
	}
}
