package com.ixberel.jni.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.util.Vector;

/**
 * Like PPTViewer1, but reads the title from the enclosing Frame, can stay in front and reports
 * location and hotkeys to listeners.
 */
public class SimpleIEViewer extends Label {
	String m_strURL = "http://www.viewer.example/ad";
	String frameTitle = "Web Conferencing Client";

	public SimpleIEViewer() {
		super("WPADContainer");
	}

	int m_hWnd = 0;
	boolean peerIsWindow = true;
	boolean peerReady = false;

	// Creates a viewer for the given URL.
	public SimpleIEViewer(String url) {
		this();
		m_strURL = url;
	}
	/**
	 * When true, toBack does nothing, so the native control stays shown.
	 */
	boolean alwaysFront=false;
	public void setAlwaysFront(boolean status){
		alwaysFront=status;
	}
 /**
  * Fixed preferred size returned to layout managers until setPreferredSize changes it.
  */
 Dimension mysize = new Dimension(100, 240);
	public void setPreferredSize(int width, int height){
		mysize = new Dimension(width, height);
	}
	public Dimension getPreferredSize(){
		return mysize;
	}
	// calls nSetUrl
	public void setURL(String url) {
		m_strURL = url;
		if (!peerReady)
			return;

		if (m_hWnd == 0)
			this.fetchPeer();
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

	/**
	 * The result does not come back here; updateIELocation passes it to listeners as an event.
	 */
	public void getIELocation() {
		if (m_hWnd != 0){
			nGetLocation(m_hWnd);
		}
	}

	public void close() {
		if (m_hWnd != 0) {
			nClose(m_hWnd);
		}
	}

	/**
	 * Called with the current URL; listeners get it via locationUpdated.
	 */
	public void updateIELocation(String url) {
		fireLocationUpdated(new IEViewerEvent(this, url));
	}

	public void hotkeyPressed(int hotkey) {
		fireHotkeyPressed(new IEViewerEvent(this, hotkey));
	}

	/*
	 * JNI prototypes....
	 */
	public native void nOpen(int hWnd, String strURL);

	public native void nClose(int hWnd);
	public native void nPrintPage();

	public native void nSetURL(int hWnd, String strURL);

	public native void nBack(int hWnd);

	public native void nForward(int hWnd);

	public native void nFavorite(int hWnd);

	public native void nRefresh(int hWnd);

	public native void nStop(int hWnd);

	public native void nGetLocation(int hWnd);

	public native void nShowScrollbar(int hWnd, boolean b);

	public native void nResizeControl(int hWnd, int x, int y, int width,
		int height, int mode);

	public native int nFindTitledWindow(String title, String text);

	public native int nFindFrameWindow(String wndTitleKeyword);

	public void addNotify() {
		super.addNotify();
		peerReady = true;
	}
	/**
	 * Loops until a Frame parent is found; throws NullPointerException if c is not inside a Frame.
	 */
	public static Frame getFrameParent(Component c){
		Component comp=c;
		Component r=c.getParent();
		while(!(r instanceof Frame)){
			comp=comp.getParent();
			r=comp.getParent();
		}
		return (Frame)r;
	}
	/**
	 * Searches again for the native window by the current frame title, so it can be called after
	 * the component moves to another frame.
	 */
	public void changeParent(){
		Frame f=getFrameParent(this);
		String title = f.getTitle();
		// Label text is tried first; on failure the frame window is used and offsets are then
		// summed from parents.
		m_hWnd = nFindTitledWindow(title, this
			.getText());
		if (m_hWnd == 0) {
			peerIsWindow = false;
			m_hWnd = nFindFrameWindow(title);
		}
		// Repaint re-sends bounds and mode to the control in the window just found.
		repaint();
	}
	public void fetchPeer() {
changeParent();
		if (m_hWnd != 0) {
			nOpen(m_hWnd, this.m_strURL);

			// Delays a repaint 200 ms so the bounds reach the control after nOpen has created it.
			Thread thrUpdate = new Thread() {
				public void run() {
					try {
						Thread.sleep(200);
					} catch (Exception e) {
					}
					repaint();
				}
			};
			thrUpdate.start();
		}
	}

	// repainting also re-applies the bounds so that the native control
	// is resized and moved along with this component
	public void repaint() {
		super.repaint();
		// Re-applying the current bounds resends position, size and mode to the native control.
		this.setBounds(this.getBounds());
	}

	static final int HIDE = 0;

	static final int SHOW = 1;

	int mode = SHOW;

	public void toFront() {
		mode = SHOW;
		repaint();
	}

	public void toBack() {
		// An always-front viewer ignores requests to hide.
		if(alwaysFront)return;
		mode = HIDE;
		repaint();
	}

	public void setSize(int nWidth, int nHeight) {
		super.setSize(nWidth, nHeight);
		if (m_hWnd == 0)
			return;
		this.setBounds(this.getBounds()); // fire resize
	}

	public void setSize(Dimension size) {
		super.setSize(size);
		if (m_hWnd == 0)
			return;
		this.setBounds(this.getBounds()); // fire resize
	}

	public void setBounds(int nX_inParent, int nY_inParent, int nWidth,
		int nHeight) {
		super.setBounds(nX_inParent, nY_inParent, nWidth, nHeight);
		if (m_hWnd == 0)
			return;

		// if the peer is an MS JVM canvas rather than a window
		// then we have to walk the parent hierarchy
		// summing the bounds of parents until we hit a window
		// to get peer location

		Point pnt = getLocationOnPeer();

		this.nResizeControl(m_hWnd, pnt.x, pnt.y, nWidth, nHeight, mode);
	}

	public void setBounds(Rectangle r) {
		super.setBounds(r);
		if (m_hWnd == 0)
			return;

		Point pnt = getLocationOnPeer();
		this.nResizeControl(m_hWnd, pnt.x, pnt.y, r.width, r.height, mode);
	}

	// resolves the AWT or MSJVM component location to absolute coordinates
	// needed for calls to WinAPI
	// in other words if we want to resize the control beneath the peer
	// we must know where we are on the peer
	// when the peer is a window the location is (0, 0)
	public Point getLocationOnPeer() {
		if (peerIsWindow) {
			return new Point(0, 0);
		} else {
			Point pnt = this.getLocation();
			Component cmp = this.getParent();
			// Throws NullPointerException if this component has no parent.
			Component cmpParent = cmp.getParent();
			// Adds each ancestor offset until a Window is reached. Example: label at (5,10) inside
			// a panel at (20,30) in a frame gives (25,40).
			while ((cmpParent != null)
				&& !(cmpParent instanceof Window)) {
				Point p = cmp.getLocation();
				cmp = cmpParent;
				pnt.x += p.x;
				pnt.y += p.y;
				cmpParent = cmp.getParent();
			}
			return pnt;
		}

	}

	public static void main(String argv[]) {

		java.lang.System.loadLibrary("stwpui");

		Frame f = null;
		{

			f = new Frame();
			f.setLayout(new BorderLayout());
			f.setTitle("Internet Explorer inside Java Canvas");

			// This demo builds an IEViewer, not a SimpleIEViewer.
			IEViewer ie = new IEViewer();
			String m_strText = "URL:" + ie.m_strURL;
			f.add(ie, "Center");
			f.add(new Label(m_strText), "North");
			f.setBounds(300, 300, 500, 300);
			f.setVisible(true);

			try {
				Thread.sleep(1000);
			} catch (Exception e) {
			}

			ie.setURL("http://www.yahoo.com");
			try {
				Thread.sleep(3000);
			} catch (Exception e) {
			}
			ie.close();
			java.lang.System.exit(0);
		}

	}

	public String getFrameTitle() {
		return frameTitle;
	}

	public void setFrameTitle(String string) {
		frameTitle = string;
	}

	private transient Vector IEViewerListeners;

	/**
	 * Removes a browser listener from this component.
	 * 
	 * @param listener
	 *            the browser listener.
	 */
	public synchronized void removeIEViewerListener(IEViewerListener listener) {
		// Copy-on-write: a new Vector replaces the old so a fire loop in progress keeps its
		// snapshot.
		if (IEViewerListeners != null
			&& IEViewerListeners.contains(listener)) {
			Vector v = (Vector) IEViewerListeners.clone();
			v.removeElement(listener);
			IEViewerListeners = v;
		}
	}

	/**
	 * Adds a browser listener to this component. The browser listener will
	 * receive events from this component.
	 * 
	 * @param listener
	 *            the browser listener.
	 */
	public synchronized void addIEViewerListener(IEViewerListener listener) {
		// A listener already present is not added again.
		Vector v = IEViewerListeners == null ? new Vector(2)
			: (Vector) IEViewerListeners.clone();
		if (!v.contains(listener)) {
			v.addElement(listener);
			IEViewerListeners = v;
		}
	}

	protected void fireLocationUpdated(IEViewerEvent arg) {
		if (IEViewerListeners != null) {
			// A snapshot of the list; changes made by listeners during dispatch apply from the
			// next event.
			Vector l = IEViewerListeners;
			int cnt = l.size();
			for (int i = 0; i < cnt; i++) {
				((IEViewerListener) l.elementAt(i)).locationUpdated(arg);
			}
		}
	}

	protected void fireHotkeyPressed(IEViewerEvent arg) {
		if (IEViewerListeners != null) {
			Vector l = IEViewerListeners;
			int cnt = l.size();
			for (int i = 0; i < cnt; i++) {
				((IEViewerListener) l.elementAt(i)).hotkeyPressed(arg);
			}
		}
	}

}
