/*
 * A dialog that lists rooms from a Vector of Hashtables, each read through "roomTitle",
 * "memberCnt" and "roomID", and lets the user choose one. Row i of the AWT List matches element i
 * of the copied Vector, and that link is how the selection getters find their Hashtable. OK, or an
 * action event on a row, needs a selection before it sets action to OK and disposes. Cancel sets
 * CANCEL, and closing the window only disposes. The caller reads getAction and the selection after
 * the dialog closes.
 */
package com.ixberel.pluginsample;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.Vector;

public class ConfListDialog extends Dialog {
	/**
	 * Centres by size on the screen: a 250x330 window on a 1024x768 screen goes to (387, 219). A
	 * window larger than the screen gets negative coordinates.
	 */
	public static void moveWindowToCenter(Window win) {
		Dimension dw = win.getSize();
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		int xx, yy;
		xx = (d.width - dw.width) / 2;
		yy = (d.height - dw.height) / 2;
		win.setLocation(xx, yy);
	}
	public ConfListDialog(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		// Needed so processWindowEvent receives the closing event.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			jbInit();
			add(panel1);
			// pack uses the getPreferredSize override (250x330), since the panel uses no layout
			// manager. Centring must come after it, because it reads the packed size.
			pack();
			moveWindowToCenter(this);
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	public ConfListDialog(Frame frame) {
		this(frame, "", false);
	}
	public ConfListDialog(Frame frame, boolean modal) {
		this(frame, "", modal);
	}
	public ConfListDialog(Frame frame, String title) {
		this(frame, title, false);
	}
	public Dimension getPreferredSize() {
		return new Dimension(250, 330);
	}
	Panel panel1 = new Panel();
	Button btnOK = new Button();
	Button btnCancel = new Button();
	PopupMenu popupMenu1 = new PopupMenu();
	List listRooms = new List();
	Label label1 = new Label();
	void jbInit() throws Exception {
		btnOK.setLabel(Resource.getString("OK"));
		btnOK.setBounds(new Rectangle(89, 271, 67, 25));
		btnOK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnOK_actionPerformed(e);
			}
		});
		panel1.setLayout(null);
		btnCancel.setLabel(Resource.getString("Cancel"));
		btnCancel.setBounds(new Rectangle(160, 271, 67, 25));
		btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnCancel_actionPerformed(e);
			}
		});
		label1.setText(Resource.getString("Please choose a virtual room:"));
		label1.setBounds(new Rectangle(11, 0, 215, 22));
		listRooms.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				listRooms_actionPerformed(e);
			}
		});
		listRooms.setBounds(new Rectangle(11, 24, 215, 241));
		panel1.add(listRooms, null);
		panel1.add(label1, null);
		panel1.add(btnOK, null);
		panel1.add(btnCancel, null);
	}
	protected void processWindowEvent(WindowEvent e) {
		// Closing the window leaves action unchanged, so it stays CANCEL unless something set it
		// earlier.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			cancel();
		}
		super.processWindowEvent(e);
	}
	void cancel() {
		dispose();
	}
	void btnOK_actionPerformed(ActionEvent e) {
		// With no row selected, a message dialog is shown and this dialog stays open.
		if (getSelectedRoom() == null) {
			new MsgDlg(this, "eSupport", true, Resource.getString("Please select a virtual room.")).show();
		}
		else {
			action = OK;
			dispose();
		}
	}
	void btnCancel_actionPerformed(ActionEvent e) {
		action = CANCEL;
		dispose();
	}
	/**
	 * Checks whether s holds sw starting at ind. It returns false early when fewer than
	 * sw.length() characters remain, so charAt never runs past the end.
	 */
	public static boolean subStringStartsWith(String s, int ind, String sw) {
		if (s.length() - ind < sw.length()) return false;
		for (int i = 0; i < sw.length(); i++) {
			if (s.charAt(ind + i) != sw.charAt(i)) {
				return false;
			}
		}
		return true;
	}
	/**
	 * Decodes "&#n;", "&amp;", "&gt;" and "&lt;". The scan runs right to left, so each replacement
	 * only shortens text already scanned, and every entity is decoded once: "&amp;lt;" becomes
	 * "&lt;", not "<". A numeric reference with no ';' or a non-decimal number throws inside the
	 * try and is left as is.
	 */
	public static String decodeAmp(String s) {
		for (int i = s.length() - 1; i >= 0; i--) {
			char c = s.charAt(i);
			if (c == '&') {
				if (subStringStartsWith(s, i, "&#")) {
					try {
						int end = s.indexOf(';', i + 2);
						int cc = Integer.parseInt(s.substring(i + 2, end));
						// "&#65;" becomes "A".
						s = s.substring(0, i) + (char)cc + s.substring(end + 1);
					} catch (Exception e) {
					}
				}
				if (subStringStartsWith(s, i, "&amp;")) {
					s = s.substring(0, i) + '&' + s.substring(i + 5);
				} else if (subStringStartsWith(s, i, "&gt;")) {
					s = s.substring(0, i) + '>' + s.substring(i + 4);
				} else if (subStringStartsWith(s, i, "&lt;")) {
					s = s.substring(0, i) + '<' + s.substring(i + 4);
				}
			}
		}
		return s;
	}
	Vector vRooms;
	public void setRooms(Vector v) {
		// A shallow copy, so later changes to the caller's Vector cannot shift the row-to-room
		// mapping. Rows are appended in order and labelled like "Title (5)".
		vRooms = (Vector)v.clone();
		for (int i = 0; i < vRooms.size(); i++) {
			Hashtable h = (Hashtable)vRooms.elementAt(i);
			String rname = decodeAmp((String)h.get("roomTitle"));
			listRooms.add(rname + " (" + (Integer)h.get("memberCnt") + ")");
		}
	}
	public String getSelectedRoomID() {
		int index = listRooms.getSelectedIndex();
		if (index == -1) {
			return null;
		} else {
			Hashtable h = (Hashtable)vRooms.elementAt(index);
			return (String)h.get("roomID");
		}
	}
	public Hashtable getSelectedRoom() {
		int index = listRooms.getSelectedIndex();
		if (index == -1) {
			return null;
		} else {
			Hashtable h = (Hashtable)vRooms.elementAt(index);
			return h;
		}
	}
	public static final int OK = 1;
	public static final int CANCEL = 0;
	/**
	 * Starts as CANCEL, so any close path other than OK reports CANCEL.
	 */
	private int action = CANCEL;
	public void setAction(int action) {
		this.action = action;
	}
	public int getAction() {
		return action;
	}
	/**
	 * An AWT List fires an action event on a double-click or Enter on a row, and this makes it act
	 * like OK.
	 */
	void listRooms_actionPerformed(ActionEvent e) {
		btnOK_actionPerformed(e);
	}
}
