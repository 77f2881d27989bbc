package com.ixberel.uc.impl.platform.videoconf;

import com.ixberel.jni.media.NVideo;
import com.ixberel.jni.ui.JAWTCanvas;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.SystemColor;

/**
 * Canvas whose native window handle is handed to an NVideo player. The placement is pushed to the
 * player on every resize once a handle is known.
 */
public class NVideoCanvas extends JAWTCanvas {
	NVideo		nvideo = null;
	final static
	int			HIDE = 0;
	final static
	int			SHOW = 1;
	int			mode = SHOW;
	boolean		isOpen = false;
	/**
	 * 0 means no handle yet. Until open() sets it, resizes change only the AWT component.
	 */
	int			m_hWnd = 0;
	Dimension	dSize = new Dimension(160, 120);
	
	public NVideoCanvas() {
		super();
		setForeground(SystemColor.control);
		setBackground(SystemColor.control);
	}
	
	public void open() {
		isOpen = true;
		// The handle is read only here, so a canvas that is never opened never forwards placement.
		m_hWnd = nGetCanvasHWnd();
		if (nvideo != null) repaint();
	}
	
	/**
	 * Nothing is drawn here. The current bounds are re-applied so the player picks up the current
	 * mode and size.
	 */
	public void repaint() {
		if (m_hWnd != 0) {
			setBounds(getBounds());
		}
	}

	public void toFront() {
		// The mode reaches the player only through the next setBounds, which repaint triggers.
		mode = SHOW;
		repaint();
	}
	
	public void toBack() {
		mode = HIDE;
		repaint();
	}
	
	public void setSize(int w, int h) {
		super.setSize(w, h);
		if (m_hWnd != 0) {
			setBounds(getBounds());
		}
	}
	
	public void setSize(Dimension d) {
		super.setSize(d);
		if (m_hWnd != 0) {
			setBounds(getBounds());
		}
	}
	
	public void setBounds(int x, int y, int w, int h) {
		super.setBounds(x, y, w, h);
		// Widths or heights of 0 or 1 pixel are not forwarded. Video is always placed at 0,0
		// inside the canvas window.
		if ((m_hWnd != 0) && (w > 1) && (h > 1) && (nvideo != null)) {
			nvideo.nSetPlacement(m_hWnd, 0, 0, w, h, mode);
		}
	}
	
	public void setBounds(Rectangle r) {
		super.setBounds(r);
		if ((m_hWnd != 0) && (r.width > 1) && (r.height > 1) && (nvideo != null)) {
			nvideo.nSetPlacement(m_hWnd, 0, 0, r.width, r.height, mode);
		}
	}
	/**
	 * Set the preferred size of this canvas. Normally used by the layout manager.
	 * @param w	width in pixels.
	 * @param h	height in pixels.
	 */
	public void setPreferredSize(int w, int h) {
		// Only the layout hint changes; the canvas itself is not resized.
		dSize = new Dimension(w, h);
	}
	/**
	 * Get the preferred size. Normally used by the layout manager.
	 */
	public Dimension getPreferredSize() {
		return dSize;
	}
	/**
	 * Get the associated NVideo player object.
	 */
	public NVideo getNVideo() {
		return nvideo;
	}
	/**
	 * Set the associated NVideo player object. If this canvas
	 * is already open, it is repainted.
	 */
	public void setNVideo(NVideo nv) {
		nvideo = nv;
		if (nvideo != null && isOpen)
			repaint();
	}
}
