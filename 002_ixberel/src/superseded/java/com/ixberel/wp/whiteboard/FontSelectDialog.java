/*
 * A dialog whose face and size choices and bold and italic toggle buttons together describe a
 * font. Each change to one of these controls rebuilds a Font from all of them and sends it to
 * every registered FontSelectDialogListener through fireFontChanged. setWFont pushes a font into
 * the controls and getWFont reads them back. The size and face lists are filled after pack().
 * Listener registration uses the same copy-on-write Vector scheme as the color selector.
 */
package com.ixberel.wp.whiteboard;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
import com.ixberel.wp.awt.ImageButton;
import com.ixberel.wp.awt.ImageResource;

import java.awt.AWTEvent;
import java.awt.Choice;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

public class FontSelectDialog extends Dialog {
	Panel panel1 = new Panel();
	XYLayout xYLayout1 = new XYLayout();
	ImageButton btnUnderline = new ImageButton();
	ImageButton btnItalic = new ImageButton();
	ImageButton btnBold = new ImageButton();
	ImageResource imgUnderline = new ImageResource();
	ImageResource imgItalic = new ImageResource();
	ImageResource imgBold = new ImageResource();
	Choice cFace = new Choice();
	Choice cSize = new Choice();
	/**
	 * Holds the last font set or built; each getWFont call overwrites it from the current control
	 * state.
	 */
	Font wfont = new Font("Arial", Font.PLAIN, 10);

	public FontSelectDialog(Frame parent) {
		this(parent, "", false);
	}

	public FontSelectDialog(Frame parent, String title) {
		this(parent, title, false);
	}

	public FontSelectDialog(Frame parent, boolean modal) {
		this(parent, "", modal);
	}

	public FontSelectDialog(Frame parent, String title, boolean modal) {
		super(parent, title, modal);
		// Window events are enabled so processWindowEvent sees WINDOW_CLOSING without a separate
		// WindowListener.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			jbInit();
			add(panel1);
			pack();
			// Sizes are stored as text and parsed later by Integer.parseInt in getWFont, so every
			// entry must be a plain decimal integer.
			cSize.addItem("8");
			cSize.addItem("9");
			cSize.addItem("10");
			cSize.addItem("11");
			cSize.addItem("12");
			cSize.addItem("14");
			cSize.addItem("16");
			cSize.addItem("18");
			cSize.addItem("20");
			cSize.addItem("22");
			cSize.addItem("24");
			cSize.addItem("26");
			cSize.addItem("28");
			cSize.addItem("36");
			cSize.addItem("48");
			cSize.addItem("72");
			// The faces are Java's standard logical font names, which resolve on any platform.
			cFace.addItem("Dialog");
			cFace.addItem("DialogInput");
			cFace.addItem("Monospaced");
			cFace.addItem("Serif");
			cFace.addItem("SansSerif");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	void jbInit() {
		this.setFont(new Font("SansSerif", 0, 11));
		btnBold.setImage(imgBold);
		btnBold.setSelectedImage(imgBold);
		btnBold.setUnselectedImage(imgBold);
		btnBold.setHeight(20);
		btnBold.addActionListener(new BoldButtonListener(this));
		btnItalic.setImage(imgItalic);
		btnItalic.setSelectedImage(imgItalic);
		btnItalic.setUnselectedImage(imgItalic);
		btnItalic.setHeight(20);
		btnItalic.addActionListener(new ItalicButtonListener(this));
		btnUnderline.setVisible(false);
		btnUnderline.setImage(imgUnderline);
		btnUnderline.setHeight(20);
		btnUnderline.addActionListener(new UnderlineButtonListener(this));
		panel1.setLayout(xYLayout1);
		xYLayout1.setWidth(340);
		xYLayout1.setHeight(35);
		imgUnderline.load("/com/ixberel/wp/wvfo/images/fontu.gif");
		imgItalic.load("/com/ixberel/wp/wvfo/images/fonti.gif");
		imgBold.load("/com/ixberel/wp/wvfo/images/fontb.gif");
		cFace.addItemListener(new FaceChoiceListener(this));
		cSize.addItemListener(new SizeChoiceListener(this));
		panel1.add(cFace, new XYConstraints(6, 4, 197, 27));
		panel1.add(cSize, new XYConstraints(212, 4, 53, 27));
		panel1.add(btnBold, new XYConstraints(279, 4, -1, -1));
		panel1.add(btnItalic, new XYConstraints(306, 4, -1, -1));
		panel1.add(btnUnderline, new XYConstraints(332, 7, -1, -1));
	}

	protected void processWindowEvent(WindowEvent e) {
		// Closing disposes the dialog, and the event still reaches super so any other window
		// listeners receive it.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			cancel();
		}
		super.processWindowEvent(e);
	}

	void cancel() {
		dispose();
	}

	/**
	 * Rebuilds the whole font from every control, so changing only the face keeps the current
	 * size, bold and italic.
	 */
	void cFace_itemStateChanged(ItemEvent e) {
		fireFontChanged(new FontSelectDialogEvent(this, getWFont()));
	}

	/**
	 * Same full rebuild as the face handler: changing only the size keeps the current face and
	 * style.
	 */
	void cSize_itemStateChanged(ItemEvent e) {
		fireFontChanged(new FontSelectDialogEvent(this, getWFont()));
	}

	void btnBold_actionPerformed(ActionEvent e) {
		// The toggle happens before firing, so the event carries the new bold state.
		btnBold.setSelected(!btnBold.isSelected());
		fireFontChanged(new FontSelectDialogEvent(this, getWFont()));
	}

	void btnItalic_actionPerformed(ActionEvent e) {
		// As with bold, the italic toggle comes first so listeners see the updated style.
		btnItalic.setSelected(!btnItalic.isSelected());
		fireFontChanged(new FontSelectDialogEvent(this, getWFont()));
	}

	void btnUnderline_actionPerformed(ActionEvent e) {
		btnUnderline.setSelected(!btnUnderline.isSelected());
		fireFontChanged(new FontSelectDialogEvent(this, getWFont()));
	}

	/**
	 * Choice.select(String) leaves a choice unchanged when the text is not in its list, so a
	 * 13-point font keeps the previous size selected while wfont says 13.
	 */
	public void setWFont(Font f) {
		wfont = f;
		cSize.select("" + wfont.getSize());
		cFace.select(wfont.getName());
		btnBold.setSelected(wfont.isBold());
		btnItalic.setSelected(wfont.isItalic());
	}

	/**
	 * Builds a fresh Font from the controls; for Monospaced, 12, bold on and italic off it returns
	 * Font("Monospaced", BOLD, 12), and with both toggles on the style is BOLD | ITALIC.
	 */
	public Font getWFont() {
		String face = cFace.getSelectedItem();
		// With no face selected, Serif is used, and with no size selected, 10 is used, so an
		// unfilled dialog still yields a usable font.
		if (face == null)
			face = "Serif";
		String size = cSize.getSelectedItem();
		if (size == null)
			size = "10";
		wfont = new Font(face, (btnBold.isSelected() ? Font.BOLD : 0) | (btnItalic.isSelected() ? Font.ITALIC : 0), Integer.parseInt(size));
		return wfont;
	}

	/**
	 * Copy-on-write removal; a listener that was never registered is ignored.
	 */
	public synchronized void removeFontSelectDialogListener(FontSelectDialogListener l) {
		if (fontSelectDialogListeners != null && fontSelectDialogListeners.contains(l)) {
			Vector v = (Vector) fontSelectDialogListeners.clone();
			v.removeElement(l);
			fontSelectDialogListeners = v;
		}
	}

	/**
	 * Duplicates are rejected, and a new Vector of capacity 2 is created only on the first
	 * registration.
	 */
	public synchronized void addFontSelectDialogListener(FontSelectDialogListener l) {
		Vector v = fontSelectDialogListeners == null ? new Vector(2) : (Vector) fontSelectDialogListeners.clone();
		if (!v.contains(l)) {
			v.addElement(l);
			fontSelectDialogListeners = v;
		}
	}

	/**
	 * Delivers to a local snapshot of the Vector, so registration changes during delivery take
	 * effect only for later events.
	 */
	protected void fireFontChanged(FontSelectDialogEvent evt) {
		if (fontSelectDialogListeners != null) {
			Vector listeners = fontSelectDialogListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				((FontSelectDialogListener) listeners.elementAt(i)).fontChanged(evt);
			}
		}
	}

	private transient Vector fontSelectDialogListeners;
}
