/*
 * Places a native control over an AWT Label whose text acts as a marker. On the first setURL after
 * addNotify, fetchPeer looks up a native window by frameTitle and the label text. If none is
 * found, it falls back to the frame window with that title. It then opens m_strURL and repaints
 * shortly afterwards so the control takes the label's bounds. From then on, each repaint, size or
 * bounds change forwards the position and show/hide mode to nResizeControl.
 */
package com.ixberel.jni.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;

public class PPTViewer1 extends Label {

	String m_strURL = "http://www.google.com";
	String frameTitle = "Web Conferencing Client";

	int m_hWnd =0;
	boolean peerIsWindow=true;		// set the default should be TRUE
	boolean peerReady=false;

	static final int HIDE = 0;
	static final int SHOW = 1;
	int mode = SHOW;

	public PPTViewer1() {
		// The label text is the second search key that nFindTitledWindow uses in fetchPeer, so
		// changing it changes which window is found.
		super("WPPPTContainer");
	}

	public PPTViewer1(String url) {
		this();
		m_strURL = url;
	}

	public void setURL(String url) {
		m_strURL = url;
		// Before addNotify the URL is only stored; it is opened by the next setURL once the peer
		// is ready.
		if (!peerReady)
			return;

		if (m_hWnd == 0) 
			fetchPeer();
		else 
			nSetURL(m_hWnd, m_strURL);

	}

	public void close() {
		if (m_hWnd != 0)
			nClose(m_hWnd);
	}

	public native void nOpen(int hWnd, String url);
	public native void nClose(int hWnd);
	public native void nSetURL(int hWnd, String url);

	public native void nResizeControl(int hWnd, int x, int y, int width, int height, int mode);

	// handy tools for finding window by title
	public native int nFindTitledWindow(String title, String text);

	// handy tools for finding frame created by the Java program
	public native int nFindFrameWindow(String title);

	public void addNotify() {
		super.addNotify();
		peerReady = true;
	}

	void fetchPeer() {

		// If a titled window is found the control sits at its origin. The fallback below clears
		// peerIsWindow so getLocationOnPeer adds parent offsets.
		m_hWnd = this.nFindTitledWindow(frameTitle, this.getText());

		if (m_hWnd == 0) {
			peerIsWindow=false;
			// find the frame parent who created us
			m_hWnd = nFindFrameWindow(frameTitle);
		}
		if ( m_hWnd != 0 ) {
			// open the URL
			this.nOpen(m_hWnd, m_strURL);

// A separate thread waits 200 ms and then repaints; that repaint sends the first nResizeControl
// for the newly opened control.
new Thread() {
	public void run() {
	try {
		Thread.sleep(200);
	} catch (Exception e) {
	}

	PPTViewer1.this.repaint();
}
}.start();
		}
	}

	// NEED to force calling nResizeControl() when this is repainted
	public void repaint() {
		super.repaint();

		// Applying the same bounds again goes through the overridden setBounds, which pushes the
		// size and mode to the native control.
		Rectangle r = this.getBounds();
		this.setBounds(r);
	}

	public void toFront() {
		mode = SHOW;
		PPTViewer1.this.repaint();
	}

	public void toBack() {
		// There is no alwaysFront check here, so this always switches to HIDE.
		mode = HIDE;
		PPTViewer1.this.repaint();
	}

	// resize this component in Java
	public void setSize(int width, int height) {
		// The superclass resize runs first, so getBounds below returns the new size.
		super.setSize(width, height);

		// update the HWND
		if (m_hWnd != 0)
			this.setBounds(this.getBounds());
	}

	public void setSize(Dimension d) {
		super.setSize(d);

		// update the HWND
		if (m_hWnd != 0)			
			this.setBounds(this.getBounds());
	}

	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);

		// update the HWND
		if (m_hWnd != 0) { 			
			Point p = getLocationOnPeer();
			this.nResizeControl(m_hWnd, p.x, p.y, width, height, mode);
		}
	}
	public void setBounds(Rectangle r) {
		super.setBounds(r);

		// update the HWND
		if (m_hWnd != 0) { 	
			Point p = getLocationOnPeer();
			this.nResizeControl(m_hWnd, p.x, p.y, r.width, r.height, mode);
		}
	}

	public Point getLocationOnPeer() {
		if (peerIsWindow)
			return new Point(0, 0);

		// Adds ancestor offsets until the next parent is a Window or null; a label at (10,20) in a
		// Panel at (5,5) under a Panel in a Frame gives (15,25).
		Point p = this.getLocation();
		Component c = this.getParent();
		for (;;) {
			Component cp = c.getParent();
			if (cp == null || cp instanceof Window)
				break;
			Point p1 = c.getLocation();
			p.x += p1.x;
			p.y += p1.y;
			c = cp;
		}

		return p;
	}

	public static void main(String[] argv) {
		System.loadLibrary("stwpui");
		Frame f = new Frame();

		f.setLayout(new BorderLayout());
		f.setTitle("PPT inside Java Canvas");

		PPTViewer1 w = new PPTViewer1();
		String strText = "URL:" + w.m_strURL;
		f.add(w, BorderLayout.CENTER);
		f.add(new Label(strText), BorderLayout.NORTH);

		f.setBounds(300, 300, 500, 300);
		f.setVisible(true);


		// Waits so addNotify has run before setURL attaches and opens the control.
		try {
			Thread.sleep(1000);
		} catch (Exception e) {	
		}

		w.setURL("http://www.yahoo.com");

		try {
			Thread.sleep(3000);
		} catch (Exception e) {	
		}
		w.close();
		System.exit(0);
	}

	/**
	 * @return Returns the frameTitle.
	 */
	public String getFrameTitle() {
		return frameTitle;
	}
	/**
	 * @param frameTitle The frameTitle to set.
	 */
	public void setFrameTitle(String frameTitle) {
		this.frameTitle = frameTitle;
	}

}
