/*
 * A dialog that shows one image file in a scroll pane. setImageFile stores the file and passes it
 * to an ImagePanel, and because that panel's preferred size is 816 x 1056, the 400 x 300 dialog
 * scrolls over it.
 */
package com.ixberel.wp.whiteboard;

import com.ixberel.wp.awt.DialogCenterer;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.event.WindowEvent;
import java.io.File;

public class PreviewDialog extends Dialog {
	Panel panel1 = new Panel();
	BorderLayout borderLayout1 = new BorderLayout();
	private File imageFile;
	ScrollPane scrollPane1 = new ScrollPane();
	ImagePanel pnlImg = new ImagePanel();

	public PreviewDialog(Frame parent) {
		this(parent, "", false);
	}

	public PreviewDialog(Frame parent, String title) {
		this(parent, title, false);
	}

	public PreviewDialog(Frame parent, boolean modal) {
		this(parent, "", modal);
	}

	public PreviewDialog(Frame parent, String title, boolean modal) {
		super(parent, title, modal);
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			jbInit();
			add(panel1);
			pack();
			// setSize after pack overrides the packed size, so the dialog opens at 400 x 300
			// whatever the image size, and the scroll pane covers the rest.
			setSize(400, 300);
			DialogCenterer.center(this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit() {
		this.setFont(new Font("SansSerif", 0, 11));
		panel1.setLayout(borderLayout1);
		panel1.add(scrollPane1, BorderLayout.CENTER);
		scrollPane1.add(pnlImg, null);
	}

	protected void processWindowEvent(WindowEvent e) {
		// Closing disposes the dialog, then passes the event on to super so other window listeners
		// still receive it.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			cancel();
		}
		super.processWindowEvent(e);
	}

	void cancel() {
		dispose();
	}

	public File getImageFile() {
		return imageFile;
	}

	public void setImageFile(File imageFile) {
		this.imageFile = imageFile;
		pnlImg.setImageFile(imageFile);
		repaint();
	}
}
