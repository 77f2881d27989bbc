/*
 * Hosts a native browser control in an AWT canvas using only the canvas's own window handle. The
 * first setURL after addNotify runs fetchPeer, which opens the stored URL and repaints to size the
 * control; each setURL call then also navigates with nSetURL. Bounds and mode reach nResizeControl
 * through repaint, setSize and setBounds. toFront and toBack switch the mode unless alwaysFront is
 * set. Native reports are relayed to IEViewerListener objects through a copy-on-write listener
 * list.
 */
package com.ixberel.jni.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.util.Vector;

@SuppressWarnings("serial")
public class SimpleIEViewer extends JAWTCanvas {

	/**
	 * Page opened by fetchPeer when the first setURL runs; setURL overwrites it before opening.
	 */
	String m_strURL = "http://www.webconf.example/ad";

	public SimpleIEViewer() {
		// initial IE is white background
		setForeground(Color.white);
	}

	public SimpleIEViewer(String url) {
		this();
		m_strURL = url;
	}

	String frameTitle = "Web Conferencing Client";
	/**
	 * Handle used by every native call; while it is zero the navigation methods do nothing.
	 */
	int m_hWnd =0;
	boolean peerIsWindow=true;		// set the default should be TRUE
	boolean peerReady=false;

	static final int HIDE = 0;
	static final int SHOW = 1;
	int mode = SHOW;

	/**
	 * Returned to layout managers by getPreferredSize; 100 by 240 until setPreferredSize replaces
	 * it.
	 */
	Dimension mysize = new Dimension(100, 240);
	public void setPreferredSize(int w, int h) {
		mysize = new Dimension(w, h);
	}

	public Dimension getPreferredSize() {
		return mysize;
	}

	public void setURL(String url) {
		m_strURL = url;
		// Before addNotify the URL is only stored and nothing native is called.
		if (!peerReady)
			return;

		// On the first call with a ready peer, fetchPeer opens m_strURL and nSetURL then sends the
		// same URL again; later calls only run nSetURL.
		if (m_hWnd == 0)
			fetchPeer();
		nSetURL(m_hWnd, m_strURL);
	}

	public void showScrollbar(boolean b) {
		if (m_hWnd != 0)
			nShowScrollbar(m_hWnd, b);
	}

	public void back() {
		if (m_hWnd != 0)
			nBack(m_hWnd);
	}

	public void forward() {
		if (m_hWnd != 0)
			nForward(m_hWnd);
	}

	public void refresh() {
		if (m_hWnd != 0)
			nRefresh(m_hWnd);
	}

	public void stop() {
		if (m_hWnd != 0)
			nStop(m_hWnd);
	}

	public void favorite() {
		if (m_hWnd != 0)
			nFavorite(m_hWnd);
	}

	public void getIELocation() {
		if (m_hWnd != 0)
			nGetLocation(m_hWnd);
	}

	public void close() {
		if (m_hWnd != 0)
			nClose(m_hWnd);
	}

	public void updateIELocation(String url){
		fireLocationUpdated(new IEViewerEvent(this,url));
	}

	public void hotkeyPressed(int key){
		fireHotkeyPressed(new IEViewerEvent(this,key));
	}


	public native void nOpen(int hWnd, String url);
	public native void nClose(int hWnd);
	public native void nPrintPage();

	public native void nSetURL(int hWnd, String url);
	public native void nBack(int hWnd);
	public native void nForward(int hWnd);
	public native void nFavorite(int hWnd);
	public native void nRefresh(int hWnd);
	public native void nStop(int hWnd);
	public native void nGetLocation(int hWnd);
	public native void nShowScrollbar(int hWnd, boolean show);

	public native void nResizeControl(int hWnd, int x, int y, int width, int height, int mode);

	// handy tools for finding window by title
	public native int nFindTitledWindow(String title, String text);

	// handy tools for finding frame created by the Java program
	public native int nFindFrameWindow(String title);

	public void addNotify() {
		super.addNotify();
		peerReady = true;
	}

	// AWT GUI related stuff
	// looks for the closest Frame this component
	// belongs to regardless of Panel layer.
	public static Frame getFrameParent(Component c) {
		// Climbs parents until it reaches a Frame, so c must have a Frame ancestor.
		for (;;) {
			Component p = c.getParent();
			if (p instanceof Frame)
				return (Frame)p;
			c = p;
		}
	}

	// called when the immediate parent of this canvas is changed
	public void changeParent() {

	}

	public void fetchPeer() {
		// Only the canvas's own handle is used, with no frame fallback.
		m_hWnd = this.nGetCanvasHWnd();

		this.nOpen(m_hWnd, m_strURL);
		// This repaint sends the first bounds and mode to the newly opened control.
		this.repaint();
	}

	// NEED to force calling nResizeControl when this is repainted
	public void repaint() {
		super.repaint();

		// Applying the same bounds again goes through the overridden setBounds, which pushes the
		// size and mode to the native control.
		Rectangle r = this.getBounds();
		this.setBounds(r);
	}

	public void toFront() {
		mode = SHOW;
		this.repaint();
	}

	boolean alwaysFront = false;

	public void setAlwaysFront(boolean b) {	
		this.alwaysFront = b;
	}

	public void toBack() {
		// With alwaysFront set, the mode stays as it is and no repaint is issued.
		if (alwaysFront) {
			return;
		}
		mode = HIDE;
		this.repaint();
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
			// Coordinates are relative to the window that owns m_hWnd.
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

		// Adds ancestor offsets while the next parent is neither null nor a Window; a canvas at
		// (10,20) in a Panel at (5,5) under another Panel in a Frame gives (15,25).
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
		// The native library must be loaded before any native method runs.
		System.loadLibrary("stwpui");
		Frame f = new Frame();

		f.setLayout(new BorderLayout());
		f.setTitle("Internet Explorer inside Java Canvas");

		IEViewer w = new IEViewer();
		String strText = "URL:" + w.m_strURL;
		f.add(w, BorderLayout.CENTER);
		f.add(new Label(strText), BorderLayout.NORTH);

		f.setBounds(300, 300, 500, 300);
		f.setVisible(true);


		// Waits so the frame is visible and addNotify has run before setURL attaches the control.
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



	/**
	 * Event listener support
	 */
	private transient Vector IEViewerListeners;
	/**
	 * Add and remove swap in an edited clone under the lock, so the fire methods read a snapshot
	 * without locking. A duplicate add or the removal of an absent listener changes nothing.
	 */
	public synchronized void removeIEViewerListener(IEViewerListener l) {
		if(IEViewerListeners != null && IEViewerListeners.contains(l)) {
			Vector v = (Vector) IEViewerListeners.clone();
			v.removeElement(l);
			IEViewerListeners = v;
		}
	}
	public synchronized void addIEViewerListener(IEViewerListener l){
		Vector v = IEViewerListeners == null ? new Vector(2) : (Vector) IEViewerListeners.clone();
		if(!v.contains(l)) {
			v.addElement(l);
			IEViewerListeners = v;
		}
	}

	protected void fireLocationUpdated(IEViewerEvent e) {
		if(IEViewerListeners != null) {
			// Local snapshot; listeners changed during dispatch take effect from the next event.
			Vector listeners = IEViewerListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++)	    
				((IEViewerListener) listeners.elementAt(i)).locationUpdated(e);
		}        
	}

	protected void fireHotkeyPressed(IEViewerEvent e) {
		if(IEViewerListeners != null) {
			Vector listeners = IEViewerListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++)	    
				((IEViewerListener) listeners.elementAt(i)).hotkeyPressed(e);
		}        
	}



}
