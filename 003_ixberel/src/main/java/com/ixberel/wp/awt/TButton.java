/*
 * Swing button that shows a tooltip while the pointer is over it. On entry it places the tooltip
 * 20 pixels below the pointer in screen coordinates, sets its text and shows it. Moving the
 * pointer keeps the tooltip following it, and pressing or leaving hides it.
 */
package com.ixberel.wp.awt;

import java.awt.Font;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JButton;

public class TButton extends JButton implements MouseListener,
		MouseMotionListener {
	Tooltip tooltip = Tooltip.getDefaultTooltip();

	/**
	 * Empty until setTooltip is called, and the tooltip is still shown on entry when the text is
	 * empty.
	 */
	String tooltipText="";

	public TButton() {
		this.setFont(new Font("SansSerif", 0, 11));
		addMouseListener(this);
		addMouseMotionListener(this);
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
		tooltip.hide();
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
		Point p = getLocationOnScreen();
		// With the button at screen (300, 400) and the pointer at (5, 8), the tooltip goes to
		// (305, 428).
		tooltip.setLocation(e.getX() + p.x, e.getY() + p.y + 20);
		tooltip.setText(tooltipText);
		tooltip.show(this);
	}

	public void mouseExited(MouseEvent e) {
		tooltip.hide();
	}

	public void mouseDragged(MouseEvent e) {
	}

	public void mouseMoved(MouseEvent e) {
		Point p = getLocationOnScreen();
		tooltip.setLocation(e.getX() + p.x, e.getY() + p.y + 20);
	}
	
	public String getTooltip(){
		return tooltipText;
	}
	
	public void setTooltip(String tooltip){
		tooltipText=tooltip;
	}
}
