/*
 * A dialog listing the subfolders of the PPTI library directory whose names end in "-ppti", each
 * shown by its display name; the one-argument constructor makes it modal. OK with a row selected
 * sets action to OK and closes the dialog. Cancel or closing the window leaves action at CANCEL,
 * and OK with nothing selected does nothing. After the dialog closes, callers read getAction and,
 * on OK, getPPTIFolder, which maps the selected display name back to a folder under the library
 * directory.
 */
package com.ixberel.wp.whiteboard;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
import com.ixberel.wp.awt.AppBranding;
import com.ixberel.wp.awt.DialogCenterer;
import com.ixberel.wp.ft.FolderNames;
import com.ixberel.wp.ft.PptiLibraryFolder;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;

public class PPTILoadDialog extends Dialog {
	public static final int OK = 1;
	public static final int CANCEL = 0;
	Panel panel1 = new Panel();
	XYLayout xYLayout1 = new XYLayout();
	List listFiles = new List();
	Button btnOK = new Button();
	Button btnCancel = new Button();
	/**
	 * Starts at CANCEL, and only btnOK_actionPerformed changes it, so every way of closing other
	 * than a valid OK reports CANCEL.
	 */
	private int action = CANCEL;

	public PPTILoadDialog(Frame parent) {
		this(parent, AppBranding.getText("Load From Library"), true);
	}

	public PPTILoadDialog(Frame parent, String title) {
		this(parent, title, false);
	}

	public PPTILoadDialog(Frame parent, boolean modal) {
		this(parent, "", modal);
	}

	public PPTILoadDialog(Frame parent, String title, boolean modal) {
		super(parent, title, modal);
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			jbInit();
			add(panel1);
			File dir = PptiLibraryFolder.getDirectory();
			// File.list returns null when the directory cannot be read; the resulting exception
			// lands in the catch below, which skips pack and centering.
			String files[] = dir.list();
			for (int i = 0; i < files.length; i++) {
				// Plain files, and folders without the "-ppti" suffix, are left out.
				if (new File(dir, files[i]).isDirectory() && files[i].endsWith("-ppti"))
					listFiles.add(FolderNames.toDisplayName(files[i]));
			}
			pack();
			DialogCenterer.center(this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit() {
		this.setFont(new Font("SansSerif", 0, 11));
		panel1.setLayout(xYLayout1);
		xYLayout1.setWidth(382);
		xYLayout1.setHeight(266);
		btnOK.setLabel(AppBranding.getText("OK"));
		btnOK.addActionListener(new OkButtonListener(this));
		btnCancel.setLabel(AppBranding.getText("Cancel"));
		btnCancel.addActionListener(new CancelButtonListener(this));
		panel1.add(listFiles, new XYConstraints(9, 8, 365, 226));
		panel1.add(btnCancel, new XYConstraints(300, 238, 72, 21));
		panel1.add(btnOK, new XYConstraints(223, 238, 72, 21));
	}

	protected void processWindowEvent(WindowEvent e) {
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			cancel();
		}
		super.processWindowEvent(e);
	}

	void cancel() {
		dispose();
	}

	public int getAction() {
		return action;
	}

	public void setAction(int newAction) {
		action = newAction;
	}

	void btnCancel_actionPerformed(ActionEvent e) {
		dispose();
	}

	void btnOK_actionPerformed(ActionEvent e) {
		// With nothing selected the dialog stays open and action stays unchanged.
		if (listFiles.getSelectedItem() == null)
			return;
		action = OK;
		dispose();
	}

	/**
	 * A selection is known to exist only when getAction returns OK, since btnOK sets OK only after
	 * checking for one.
	 */
	public File getPPTIFolder() {
		String selectedFolderName = listFiles.getSelectedItem();
		return new File(PptiLibraryFolder.getDirectory(), FolderNames.toFolderName(selectedFolderName));
	}
}
