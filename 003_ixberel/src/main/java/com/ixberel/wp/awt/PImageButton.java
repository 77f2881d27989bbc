/*
 * Draws an image button whose look follows the mouse. The MouseListener callbacks move state
 * between EXIT, NORMAL and PRESSED, and paint uses it to pick a raised, sunken or flat drawing, or
 * a stippled one when the button is disabled. Selection is separate from that state: setSelected
 * only swaps between the selected and unselected images, and clicks never change it. Registered
 * listeners get the command "PRESSED" on press and "NORMAL" when that press ends, either on
 * release or on leaving the button.
 */
package com.ixberel.wp.awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JPanel;

public class PImageButton extends JPanel implements MouseListener {
	Image image = null;
	Image unselectedImage = null;
	Image selectedImage = null;
	static final int NORMAL = 1;
	static final int PRESSED = 2;
	static final int EXIT = 3;
	/**
	 * Starts as EXIT, so an untouched button draws flat, with no bevel.
	 */
	int state = EXIT;
	boolean isSelected = false;
	public PImageButton() {
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setFont(new Font("SansSerif", Font.PLAIN, 11));
		addMouseListener(this);
	}


	public PImageButton(Image image) {
		this();
		setImage(image);
	}

	/**
	 * Returns early when nothing changes, so a repeat call doesn't repaint; the swap shows nothing
	 * useful unless the matching image is already set.
	 */
	public void setSelected(boolean b) {
		if (this.isSelected == b)
			return;
		this.isSelected = b;
		if (this.isSelected) {
			setImage(selectedImage);
		}
		else {
			setImage(unselectedImage);
		}
	}

	public void enable(boolean b) {
		super.enable(b);
		this.repaint();
	}

	public boolean isSelected() {
		return isSelected;
	}
	public void setImage(Image image) {
		this.image = image;
		this.repaint();
	}
	/**
	 * A JarImage is painted through the image from getZipedImage; any other image is painted as it
	 * is.
	 */
	private Image getPaintableImage(){
		if(this.image instanceof JarImage)
		{
			return ((JarImage)this.image).getZipedImage();
		}
		else return this.image;
	}
	public void setSelectedImage(Image image) {
		this.selectedImage = image;
		if (isSelected())
			setImage(selectedImage);
	}

	public void setUnselectedImage(Image image) {
		this.unselectedImage = image;
		if (!isSelected())
			setImage(unselectedImage);
	}
	public Image getSelectedImage() {
		return selectedImage;
	}

	public Image getUnselectedImage() {
		return unselectedImage;
	}


	/**
	 * Changes pd in place; getPreferredSize hands out this same object, so callers already holding
	 * it see the change too.
	 */
	public void setBtnSize(int w, int h) {
		pd.width = w;
		pd.height = h;
	}
	public void setWidth(int w) {
		pd.width = w;
	}
	public void setHeight(int h) {
		pd.height = h;
	}
	Dimension pd = new Dimension(24, 24);
	public Dimension getPreferredSize() {
		return pd;
	}

	Color bkColor = AWTConstants.bkColor;
	public void paint(Graphics g) {
		Dimension d = getSize();
		int x = d.width - 1;
		int y = d.height - 1;
		g.setColor(bkColor);
		g.fillRect(0, 0, x, y);
		if (!(this.isEnabled())) {
			drawDisabled(g);
		}
		else if (state == NORMAL)
			drawNormal(g);
		else if (state == PRESSED)
			drawPressed(g);
		else if (state == EXIT)
			drawExit(g);
	}

	/**
	 * Draws the image centred, then stipples it with lines in the background colour on every
	 * second pixel to grey it out.
	 */
	void drawDisabled(Graphics g) {
		Dimension d = getSize();
		int x = d.width - 1;
		int y = d.height - 1;
		Image image = getPaintableImage();
		if (image != null) {
			g.drawImage(image,
						(d.width - image.getWidth(this)) / 2,
						(d.height - image.getHeight(this)) / 2, this);
		}

		g.setColor(bkColor);
		for (int i = 0; i < x; i += 2) {
			g.drawLine(i, 0, i, y);
		}
		for (int i = 0; i < x; i += 2) {
			g.drawLine(0, i, x, i);
		}
	}

	void drawNormal(Graphics g) {
		if (isSelected()) {
			drawSelected(g);
			drawFocusRect(g);
		}
		else {
			drawUnSelectedFocused(g);
		}
	}
	/**
	 * Raised bevel, white on the top and left and gray on the bottom and right, inside the
	 * one-pixel gray frame from drawFocusRect.
	 */
	void drawUnSelectedFocused(Graphics g) {
		Dimension d = getSize();
		int x = d.width - 2;
		int y = d.height - 2;
		g.setColor(Color.white);
		g.drawLine(1, 1, x, 1);
		g.drawLine(1, 1, 1, y - 1);

		g.setColor(Color.gray);
		g.drawLine(x, 2, x, y);
		g.drawLine(2, y, x, y);

		Image image = getPaintableImage();
		if (image != null) {
			g.drawImage(image,
						(d.width - image.getWidth(this)) / 2,
						(d.height - image.getHeight(this)) / 2, this);
		}
		drawFocusRect(g);
	}
	/**
	 * Sunken bevel, with the colours of drawUnSelectedFocused swapped.
	 */
	void drawSelected(Graphics g) {
		Dimension d = getSize();
		int x = d.width - 2;
		int y = d.height - 2;
		g.setColor(Color.gray);
		g.drawLine(1, 1, x, 1);
		g.drawLine(1, 1, 1, y - 1);
		g.setColor(Color.white);
		g.drawLine(x, 2, x, y);
		g.drawLine(2, y, x, y);

		Image image = getPaintableImage();
		if (image != null) {
			// Drawn one pixel right and down of centre so the image sinks with the bevel; on a
			// 24-pixel button a 16-pixel image starts at 5 instead of 4.
			g.drawImage(image,
						(d.width - image.getWidth(this)) / 2+1,
						(d.height - image.getHeight(this)) / 2+1, this);
		}
	}
	void drawFocusRect(Graphics g) {
		Dimension d = getSize();
		int x = d.width - 1;
		int y = d.height - 1;
		g.setColor(Color.gray);
		g.drawLine(0,0,x,0);
		g.drawLine(0,0,0,y-1);

		g.setColor(Color.gray);
		g.drawLine(x,1,x,y);
		g.drawLine(1,y,x,y);
	}

	void drawPressed(Graphics g) {
		Dimension d = getSize();
		int x = d.width - 2;
		int y = d.height - 2;
		g.setColor(Color.gray);
		g.drawLine(1, 1, x, 1);
		g.drawLine(1, 1, 1, y - 1);
		g.setColor(Color.white);
		g.drawLine(x, 2, x, y);
		g.drawLine(2, y, x, y);

		Image image = getPaintableImage();
		if (image != null) {
			g.drawImage(image,
						(d.width - image.getWidth(this)) / 2+1,
						(d.height - image.getHeight(this)) / 2+1, this);
		}
		drawFocusRect(g);
	}
	void drawExit(Graphics g) {
		if (isSelected()) {
			drawSelected(g);
		}
		else {
			Dimension d = getSize();
			Image image = getPaintableImage();
			if (image != null) {
				g.drawImage(image,
							(d.width - image.getWidth(this)) / 2,
							(d.height - image.getHeight(this)) / 2, this);
			}
		}
	}
	Vector vAL = new Vector();
	public void addActionListener(ActionListener l) {
		vAL.addElement(l);
	}
	public void mouseClicked(MouseEvent e) {
	}
	/**
	 * Listeners hear of the press at once, before release, and only when enabled; the state still
	 * changes while disabled, but paint then draws the disabled look.
	 */
	public void mousePressed(MouseEvent e) {
		state = PRESSED;
		repaint();
		if (isEnabled())
			for (int i = 0; i < vAL.size(); i++) {
				((ActionListener) vAL.elementAt(i)).actionPerformed(new ActionEvent(this,
						0,
						"PRESSED"));
			}
	}
	public void mouseReleased(MouseEvent e) {

		int oldState = state;
		Dimension d = getSize();
		int x=e.getX(), y=e.getY();
		if (x >= 0 && y >= 0 && x < d.width && y < d.height) {
			state = NORMAL;
			repaint();
		}
		else {
			state = EXIT;
			repaint();
		}

		// Fires only for a press that is still live; mouseExited has already set EXIT and fired,
		// so a release outside after leaving doesn't send a second "NORMAL".
		if (isEnabled() && oldState == PRESSED)
			for (int i = 0; i < vAL.size(); i++) {
				((ActionListener) vAL.elementAt(i)).actionPerformed(new ActionEvent(this,
						0,
						"NORMAL"));
			}
	}
	public void mouseEntered(MouseEvent e) {
		state = NORMAL;
		repaint();
	}
	public void mouseExited(MouseEvent e) {
		int oldState = state;
		state = EXIT;
		repaint();
		if (this.isEnabled() && oldState == PRESSED)
			for (int i = 0; i < vAL.size(); i++) {
				((ActionListener) vAL.elementAt(i)).actionPerformed(new ActionEvent(this,
						0,
						"NORMAL"));
			}
	}
	public Image getImage(){
		return image;
	}
	/**
	 * These report the preferred dimensions in pd, not the laid-out size from getSize.
	 */
	public int getWidth(){
		return pd.width;
	}
	public int getHeight(){
		return pd.height;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getText() {
		return text;
	}
	private String text;
}
