/*
 * A canvas that hosts a native application-sharing viewer. It passes open, close, share and data
 * calls to an AppShareViewer and keeps that viewer's native placement in step with this
 * component's bounds and show/hide mode. Placement needs a window handle: fetchPeer uses the
 * canvas's own handle, or falls back to the frame handle supplied through setFrameHWND, and in
 * that case adds the offset of the container chain. The constructor registers this object with
 * asv, and asv's callbacks are relayed to listeners registered here, which are kept in
 * copy-on-write Vectors.
 */
package com.ixberel.wp.webcast;

import com.ixberel.jni.ui.AppShareViewer;
import com.ixberel.jni.ui.JAWTCanvas;
import com.ixberel.jni.ui.NativeASViewerEvent;
import com.ixberel.jni.ui.NativeASViewerListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.util.Vector;

public class AppShareNativeViewer extends JAWTCanvas implements NativeASViewerListener {
    /**
     * Handle of the enclosing frame, set by setFrameHWND. fetchPeer uses it as the placement
     * target when the canvas has no handle of its own.
     */
    int hwndFrame = 0;
    AppShareViewer asv = new AppShareViewer();
    /**
     * A value of 0 means no handle is known yet. repaint then calls fetchPeer, and setSize and
     * setBounds skip native placement.
     */
    int m_hWnd = 0;
    /**
     * True when m_hWnd is the canvas's own handle, so native coordinates are relative to the
     * canvas and getLocationOnPeer returns the origin.
     */
    boolean peerIsWindow = true;
    boolean peerReady = false;
    static final int HIDE=0;
    static final int SHOW=1;
    /**
     * Passed as the last argument of nSetPlacement. toFront sets it to 1 (SHOW) and toBack sets it
     * to 0 (HIDE), and each then calls repaint to push it.
     */
    int mode=HIDE;
    public AppShareNativeViewer() {
	setForeground(Color.white);
	asv.addNativeASViewerListener(this);
    }

    public void nfullScreen() {
	asv.nfullScreen();
    }

    public void addNotify() {
        super.addNotify();
        peerReady = true;
    }

    /**
     * True when fetchPeer fell back to the frame handle. It is also true when both handles are
     * still 0, before setFrameHWND has been called.
     */
    public boolean isWJView() {
	if(m_hWnd == hwndFrame)
	    return true;
	return false;
    }

    /**
     * nGetCanvasHWnd returning 0 means the canvas has no native handle. The frame handle is used
     * instead, and peerIsWindow is cleared so positions are offset within the frame.
     */
    void fetchPeer() {
	m_hWnd = nGetCanvasHWnd();
        peerIsWindow = true;
        if(m_hWnd==0) {
            peerIsWindow = false;
            m_hWnd = hwndFrame;
        }
    }

    public void update() {

    }

    public void paint() {

    }

    /**
     * Draws nothing. It fetches the handle on first use, then reapplies the current bounds so that
     * setBounds sends the placement and the current mode to the native viewer.
     */
    public void repaint() {
        if(m_hWnd==0)
            fetchPeer();

        Rectangle r = getBounds();
        setBounds(r);
    }

    public void toFront() {
        mode=1;
	repaint();
    }

    public void toBack() {
        setForeground(Color.white);
        mode=0;
        repaint();
    }

    /**
     * Both setSize overloads reapply the bounds after resizing, so the native viewer follows size
     * changes once a handle is known.
     */
    public void setSize(int width, int height) {
        super.setSize(width, height);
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

    public void setBounds(int x, int y, int width, int height) {
        super.setBounds(x, y, width, height);
        // Sizes of 1 pixel or less, such as 0x0 during early layout, are not sent to the native
        // side.
        if (m_hWnd != 0 && width > 1 && height > 1) {
	    Point p = getLocationOnPeer();
	    if(asv != null)
		asv.nSetPlacement(m_hWnd, p.x, p.y, width, height, mode);
        }
    }

    public void setBounds(Rectangle r) {
        super.setBounds(r);
        if (m_hWnd != 0 && r.width > 1 && r.height > 1) {
	    Point p = getLocationOnPeer();
	    if(asv != null)
		asv.nSetPlacement(m_hWnd, p.x, p.y, r.width, r.height, mode);
        }
    }

    /**
     * Expects the canvas to have a parent. Example: Window > A at (5,5) > B at (10,20) > canvas at
     * (3,4). p starts at (3,4), adding B gives (13,24), and the loop stops when the next parent is
     * the Window, so A's offset is not added.
     */
    public Point getLocationOnPeer() {
	if(peerIsWindow) return new Point(0,0);
	Point p = getLocation();
	Component c = getParent();
        Point p1;
	Component cp = c.getParent();
        while (cp != null && !(cp instanceof Window)) {
	    p1 = c.getLocation();
	    p.x += p1.x;
	    p.y += p1.y;
	    c=cp;
	    cp = cp.getParent();
        }
	return p;
    }

    public int getFrameHWND(){return hwndFrame;}

    /**
     * The handle is fetched again because the fallback depends on the frame handle. The repaint
     * then pushes the placement to that handle.
     */
    public void setFrameHWND(int hwndFrame) {
	this.hwndFrame = hwndFrame;
	fetchPeer();
	repaint();
    }

    public void open() {
	asv.nopen();
    }

    public void close() {
	asv.nclose();
    }

    public void startShare() {
	asv.nstartShare();
    }

    public void stopShare() {
	asv.nstopShare();
    }

    /**
     * streamSync serialises processMessage, so a restart and nputData from different threads never
     * interleave. processStarted stays false until the first 0x46 command arrives.
     */
    Object streamSync = new Object();
    boolean processStarted = false;
    public void processMessage(int command, byte[] data, int length) {
	synchronized(streamSync) {
	    // Before the first 0x46 command, every other command is dropped. Every later 0x46 restarts
	    // the share again, and its own data is still passed to nputData afterwards.
	    if(!processStarted) {
        	if(command != 0x46) {//'F'
        	    return ;
        	}
	    }
	    if(command == 0x46) {//"F"
        	stopShare();
        	startShare();
        	processStarted = true;
	    }
	    try {
		asv.nputData(data, length);
	    } catch(Exception e) {
		e.printStackTrace();
		stopShare();
		startShare();
	    }
        }
    }

    //================= NativeASViewerListener ==================

    private transient Vector nativeASViewerListeners;

    /**
     * Removes the specified listener from the vector of listeners
     * @param l The NativeASViewerListener to be removed
     * @see #addNativeASViewerListener
     */
    public synchronized void removeNativeASViewerListener(NativeASViewerListener l) {
        if (nativeASViewerListeners != null && nativeASViewerListeners.contains(l)) {
          Vector v = (Vector) nativeASViewerListeners.clone();
          v.removeElement(l);
          nativeASViewerListeners = v;
        }
    }

    /**
     * Adds the specified NativeASViewerListener to the vector of listeners
     * @param l The NativeASViewerListener to be added
     * @see #removeNativeASViewerListener
     */
    public synchronized void addNativeASViewerListener(NativeASViewerListener l) {
        // The change is made on a clone and then swapped in, so a fire method already looping over
        // the old Vector is not affected. Adding a listener that is already present changes
        // nothing.
        Vector v = nativeASViewerListeners == null ? new Vector(2) : (Vector)nativeASViewerListeners.clone();
        if (!v.contains(l)) {
          v.addElement(l);
          nativeASViewerListeners = v;
        }
    }

    //fire

    /**
     * Notifies registered listeners of the event.
     * @param e The NativeASViewerEvent
     */
    protected void fireSendClientRequest(NativeASViewerEvent e) {
        if (nativeASViewerListeners != null) {
          // Takes a local reference to the current Vector. Listeners added or removed during the
          // loop take effect from the next event.
          Vector listeners = nativeASViewerListeners;
          int count = listeners.size();
          for (int i = 0; i < count; i++) ((NativeASViewerListener) listeners.elementAt(i)).sendClientRequest(e);
        }
    }

    /**
     * Notifies registered listeners of the event.
     * @param e The NativeASViewerEvent
     */
    protected void fireRestoreClient(NativeASViewerEvent e) {
        if (nativeASViewerListeners != null) {
          Vector listeners = nativeASViewerListeners;
          int count = listeners.size();
          for (int i = 0; i < count; i++) ((NativeASViewerListener) listeners.elementAt(i)).restoreClient(e);
        }
    }

    /**
     * Called back by AppShareViewer; forwarded to registered listeners.
     * @param e The NativeASViewerEvent
     */
    public void sendClientRequest(NativeASViewerEvent e) {
	fireSendClientRequest(e);
    }

    /**
     * Called back by AppShareViewer; forwarded to registered listeners.
     * @param e The NativeASViewerEvent
     */
    public void restoreClient(NativeASViewerEvent e) {
	fireRestoreClient(e);
    }
}
