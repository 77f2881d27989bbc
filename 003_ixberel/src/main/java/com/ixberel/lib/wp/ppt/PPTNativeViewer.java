package com.ixberel.lib.wp.ppt;

import com.ixberel.jni.ui.AnnotationWindow;
import com.ixberel.jni.ui.JAWTCanvas;
import com.ixberel.jni.ui.PPTViewer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;

/**
 * A Panel holding a JAWTCanvas, used to find the native parent window that PPT and annotation
 * placement is relative to.
 */
public class PPTNativeViewer extends Panel
{
	int hwndFrame = 0;
	PPTViewer pptViewer = null;
	AnnotationWindow awin = null;
	int m_hWnd = 0;
	boolean peerIsWindow = true;
	boolean peerReady = false;

	final static int HIDE = 0;
	final static int SHOW = 1;
	int mode = HIDE;
	boolean showPPT = true;

	// Put a JAWTCanvas on me so
	// I can get m_hWnd from its parent hWnd.
	JAWTCanvas peerCanvas = new JAWTCanvas();

	public PPTNativeViewer()
	{
		super();

	    setLayout(new BorderLayout());
	    add(peerCanvas, BorderLayout.NORTH);
	}

	public void setShowPPT(boolean b)
	{
		showPPT = b;
	}

    public void addNotify()
    {
        super.addNotify();
        peerReady = true;
    }

    /**
     * Test if this is a whiteboard view.
     */
    public boolean isWJView()
    {
        if(m_hWnd == hwndFrame)
            return true;
        else
            return false;
    }

    void fetchPeer()
    {
		// The canvas is made visible only long enough to read its parent handle and is hidden
		// again afterwards.
		peerCanvas.setVisible(true);

		System.out.println("hwndFrame=" + hwndFrame);
		m_hWnd = peerCanvas.nGetCanvasParentHWnd();
		peerIsWindow = true;

		if(m_hWnd == 0)
		{
			/* no such peer, so fall back to the frame window */
			peerIsWindow = false;
			// Using the frame handle here also makes isWJView return true and switches
			// getLocationOnPeer to summed AWT offsets.
			m_hWnd = hwndFrame;
		}
		peerCanvas.setVisible(false);
    }

	public void update(Graphics g)
	{
	    // Painting without clearing the background first, unlike the AWT default update.
	    paint(g);
	}

    public void repaintNative()
    {
		// Only a zero handle triggers the lookup; after that the handle is reused until
		// setFrameHWND is called.
		if(m_hWnd == 0) fetchPeer();

		Rectangle r = getBounds();
		// Reapplying the current bounds is what sends the placement and mode to the native
		// windows.
		setBounds(r);
    }

	/* Brings the slide show to front */
	public void toFront()
	{
		mode = SHOW;
		repaintNative();
	}

	/* Sends the slide show to back */
	public void toBack()
	{
		mode = HIDE;
		repaintNative();
	}

	// From here on we supersede everything so acting like the peer
	public void setSize(int width, int height)
	{
		super.setSize(width, height);
		if(m_hWnd != 0)
			setBounds(getBounds());
	}

	public void setSize(Dimension d)
	{
		super.setSize(d);
		if(m_hWnd != 0)
			setBounds(getBounds()); // track changes in location and size on peer
	}

	public void setBounds(int x, int y, int width, int height)
	{
		super.setBounds(x, y, width, height);
		// Sizes of 1x1 or less are stored in AWT but never sent to the native windows.
		if(m_hWnd != 0 && width > 1 && height > 1)
		{
			Point p;

			int l_mode = 0;
			// With showPPT false the PPT window always gets mode 0 (HIDE), while the annotation
			// window still gets the real mode.
			if(showPPT)
				l_mode = mode;


			// Placement is only passed on for sizes larger than 1x1.
			p = getLocationOnPeer();

			// usePPT lets PPT placement be turned off while annotation placement continues.
			if(pptViewer != null && usePPT)
			{
				pptViewer.nSetPPTPlacement(m_hWnd, p.x, p.y, width, height, l_mode);
            }

			if (awin != null)
			    awin.nSetPlacement(m_hWnd, p.x, p.y, width, height, mode);
		}
	}

    boolean usePPT = true;
	public void setUsePPT(boolean b)
	{
		usePPT = b;
	}

	public void setBounds(Rectangle r)
	{
		super.setBounds(r);
		if(m_hWnd != 0 && r.width > 1 && r.height > 1)
		{
			Point p;

			int l_mode = 0;

			if(showPPT)
				l_mode = mode;

			// Placement is only passed on for sizes larger than 1x1.
			p = getLocationOnPeer();

			if(pptViewer != null && usePPT)
            {
                pptViewer.nSetPPTPlacement(m_hWnd, p.x, p.y, r.width, r.height, l_mode);
            }

			if (awin != null)
			    awin.nSetPlacement(m_hWnd, p.x, p.y, r.width, r.height, mode);
		}
	}

	public Point getLocationOnPeer()
	{
		if(peerIsWindow == true)
			return new Point(0,0);
		else
		{
			Point p = super.getLocation();
			Component c = getParent();
			// Note that this computes the location of the peer using only
			// AWT operations, i.e. super.getLocation()
			// and ignoring the remote value of m_hWnd
			for(Component cp = c.getParent(); cp != null && !(cp instanceof Window); cp = cp.getParent())
			{
				/* advance up the hierarchy from c to cp updating p along the way with the sum of
				* all locations
				*/
				Point p1 = c.getLocation();
				p.x += p1.x;
				p.y += p1.y;
				c = cp;
			}
			return p;
		}
	}

	public int getFrameHWND()
	{
		return hwndFrame;
	}

    /** NOTE - mapping from hwndFrame to m_hWnd can only be done once there is a peer.
    @param hwndFrame handle of this component's top window.    */
	public void setFrameHWND(int hwndFrame)
	{
		this.hwndFrame = hwndFrame;
		System.out.println("setFrameHWND 1");
		fetchPeer();
		System.out.println("setFrameHWND 2");
		// fetchPeer has already set m_hWnd, so this only pushes the placement.
		repaintNative();
		System.out.println("setFrameHWND 3");
	}

    public void setPPTViewer(PPTViewer pptViewer)
    {
		this.pptViewer = pptViewer;
		repaintNative();
	}

	PPTIViewer pptiViewer;
	public void setPPTIViewer(PPTIViewer pptiViewer)
    {
		this.pptiViewer = pptiViewer;
		// Each call adds the viewer to CENTER again; BorderLayout keeps only the last one there.
		add(pptiViewer, BorderLayout.CENTER);
		repaint();
	}

	public void setAnnotationWindow(AnnotationWindow awin)
	{
		this.awin = awin;
		repaintNative();
	}
}
