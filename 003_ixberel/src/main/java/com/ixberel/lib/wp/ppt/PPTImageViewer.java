package com.ixberel.lib.wp.ppt;

import com.ixberel.jni.ui.AnnotationWindow;
import com.ixberel.jni.ui.WinShell;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Label;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;

/**
 * An AWT Label whose own text is the window title used to find its native window, whose placement
 * is then passed to the annotation window.
 */
public class PPTImageViewer extends Label
{
	int hwndFrame = 0;
	AnnotationWindow awin = null;
	int m_hWnd = 0;
	boolean peerIsWindow = true;
	boolean peerReady = false;

	final static int HIDE = 0;
	final static int SHOW = 1;
	int mode = HIDE;

	public PPTImageViewer()
	{
		super("PPTImageViewer");
		setForeground(Color.white);
		setAlignment(Label.CENTER);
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
        if (m_hWnd == hwndFrame)
            return true;
        return false;
    }

    void fetchPeer()
    {
		peerIsWindow = true;
		// The lookup uses the label text, so changing the text before this runs changes which
		// window is found.
		m_hWnd = WinShell.nFindTitledWindow0(hwndFrame, getText());

		if(m_hWnd == 0)
		{
			/* no such peer, so fall back to the frame window */
			peerIsWindow = false;
			// Using the frame handle here also makes isWJView return true and moves placement into
			// frame coordinates via getLocationOnPeer.
			m_hWnd = hwndFrame;
		}
    }

    public void update()
    {
    }

    public void paint()
    {
    }

    public void repaint()
    {
		// Only a zero handle triggers the lookup, so once fetchPeer has run, a later frame change
		// is only seen through setFrameHWND.
		if(m_hWnd == 0) fetchPeer();

		Rectangle r = getBounds();
		// Setting the bounds to their current value is what pushes the current placement and mode
		// to the native side.
		setBounds(r);
    }

	/* Brings the slide show to front */
	public void toFront()
	{
		mode = SHOW;
		repaint();
	}

	/* Sends the slide show to back */
	public void toBack()
	{
		setForeground(Color.white);
		mode = HIDE;
		repaint();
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
		// Sizes of 1x1 or less are stored in AWT but never sent to the native window.
		if(m_hWnd != 0 && width > 1 && height > 1)
		{
			Point p;

			// Placement is only passed on for sizes larger than 1x1.
			p = getLocationOnPeer();
			if (awin != null)
			    awin.nSetPlacement(m_hWnd, p.x, p.y, width, height, mode);
		}
	}

	public void setBounds(Rectangle r)
	{
		super.setBounds(r);
		if(m_hWnd != 0 && r.width > 1 && r.height > 1)
		{
			Point p;

			// Placement is only passed on for sizes larger than 1x1.
			p = getLocationOnPeer();
			if (awin != null)
			    awin.nSetPlacement(m_hWnd, p.x, p.y, r.width, r.height, mode);
		}
	}

	public Point getLocationOnPeer()
	{
		// A window found by title already sits at this component's position, so offsets start at
		// the origin.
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
		fetchPeer();
		repaint();
	}

	public void setAnnotationWindow(AnnotationWindow awin)
	{
		this.awin = awin;
		repaint();
	}
}
