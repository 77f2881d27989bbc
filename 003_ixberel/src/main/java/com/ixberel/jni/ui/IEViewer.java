/*
 * Hosts a native browser control inside an AWT canvas and keeps it in step with the Java
 * component. After addNotify marks the peer ready, the first setURL call attaches through
 * fetchPeer and opens the page. fetchPeer uses the canvas's own native window, or else the frame
 * handle given by setFrameHWND. Later setURL calls navigate through nSetURL. Each repaint and each
 * size or bounds change forwards the current bounds and the show/hide mode to nResizeControl.
 * Reports from the native side enter through updateIELocation and hotkeyPressed and are passed on
 * to registered IEViewerListener objects.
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
public class IEViewer extends JAWTCanvas {

	/**
	 * Page opened on the first successful fetchPeer; setURL replaces it even before the peer
	 * exists.
	 */
	String m_strURL = "http://www.google.com";

	public IEViewer() {
		// initial IE is white background
		setForeground(Color.white);
	}

	public IEViewer(String url) {
		this();
		m_strURL = url;
	}

	String frameTitle = "Web Conferencing Client";
	/**
	 * Fallback native handle, used by fetchPeer only when the canvas itself yields none; zero
	 * means not set.
	 */
	int hwndFrame = 0;
	/**
	 * Handle that every native browser call targets; while it is zero, each navigation method does
	 * nothing.
	 */
	int m_hWnd =0;
	/**
	 * True while the control lives in the canvas's own window, so its origin is (0,0); fetchPeer
	 * clears it when it falls back to the frame handle.
	 */
	boolean peerIsWindow=true;		// set the default should be TRUE
	boolean peerReady=false;

	static final int HIDE = 0;
	static final int SHOW = 1;
	/**
	 * Sent as the last argument of every nResizeControl call; toFront sets SHOW and toBack sets
	 * HIDE.
	 */
	int mode = SHOW;

	/**
	 * Returned to layout managers by getPreferredSize; 320 by 240 until setPreferredSize replaces
	 * it.
	 */
	Dimension mysize = new Dimension(320, 240);
	public void setPreferredSize(int w, int h) {
		mysize = new Dimension(w, h);
	}
	
	public Dimension getPreferredSize() {
		return mysize;
	}

	public void setURL(String url) {
		m_strURL = url;
		// Before addNotify there is no native window, so the URL is only stored; it is not opened
		// until setURL runs again after the peer exists.
		if (!peerReady)
			return;

		// The first call with a ready peer attaches and opens m_strURL in one step; later calls
		// navigate the control that is already open.
		if (m_hWnd == 0)
			fetchPeer();
		else 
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
		// Only flags readiness; the native control is created by the next setURL, not here.
		peerReady = true;
	}

	// AWT GUI related stuff
	// looks for the closest Frame this component
	// belongs to regardless of Panel layer.
	public static Frame getFrameParent(Component c) {
		// Climbs parents until it reaches a Frame, so c must have a Frame ancestor; for a canvas
		// in a Panel in a Frame, the Frame is returned on the second pass.
		for (;;) {
			Component p = c.getParent();
			if (p instanceof Frame)
				return (Frame)p;
			c = p;
		}
	}

	// called when the immediate parent of this canvas is changed
	public void changeParent() {
		// Re-reads the handle after reparenting; repaint then pushes the bounds to the new handle.
		// The page is not reopened here.
		m_hWnd = this.nGetCanvasHWnd();
		repaint();
	}

	public void fetchPeer() {
		m_hWnd = this.nGetCanvasHWnd();

		if (m_hWnd == 0) {
			peerIsWindow=false;
			// fall back to the frame handle set by the owner
			m_hWnd = hwndFrame;
		}
		// When both handles are zero nothing opens and m_hWnd stays zero, so the next setURL tries
		// fetchPeer again.
		if (m_hWnd != 0) {
			// open the URL by Internet Explorer
			this.nOpen(m_hWnd, m_strURL);
		}
	}

	// NEED to force calling nResizeControl when this is repainted
	public void repaint() {
		super.repaint();

		// Applying the same bounds again goes through the overridden setBounds, which is what
		// sends the current size and mode to the native control.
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
		// With alwaysFront set, the mode is left as it is and no repaint is issued.
		if (alwaysFront) {
			return;
		}
		mode = HIDE;
		this.repaint();
	}

	// resize this component in Java
	public void setSize(int width, int height) {
		// The superclass resize runs first, so getBounds below already returns the new size.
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
			// Native coordinates are relative to the window that owns m_hWnd, not to this
			// component's parent.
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

		// Starts from the offset in the parent and adds each ancestor's offset while the next
		// parent is neither null nor a Window, so the container directly under the Window is not
		// counted. A canvas at (10,20) in a Panel at (5,5) in a Panel at (0,30) in a Frame gives
		// (15,25). A parent is required.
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


		// Gives the frame time to appear and addNotify to run, so the setURL below attaches and
		// opens the control.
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
	 * @return Returns the hwndFrame.
	 */
	public int getFrameHWND() {
		return hwndFrame;
	}
	/**
	 * @param hwndFrame The hwndFrame to set.
	 */
	public void setFrameHWND(int hwndFrame) {
		this.hwndFrame = hwndFrame;
	}
	
	

    /**
	 * Event listener support
	 */
	    private transient Vector IEViewerListeners;
	    /**
	     * Add and remove swap in an edited clone under the lock (copy-on-write), so the fire
	     * methods read a snapshot without locking. A duplicate add or the removal of an absent
	     * listener changes nothing.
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
		        // Local snapshot; listeners added or removed during dispatch take effect from the
		        // next event.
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
