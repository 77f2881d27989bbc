package com.ixberel.lib.wp.ppt;

import com.ixberel.jni.ui.AnnotationWindow;
import com.ixberel.jni.ui.PPTViewer;
import com.ixberel.jni.ui.WinShell;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;

/**
 * A Panel whose label text is the title used to find its native window; PPT and annotation
 * placement is made relative to that window.
 */
public class PPTNativeViewer_old extends Panel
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

	Label label = new Label("Slide Show Label");

	public PPTNativeViewer_old()
	{
		super();

		setLayout(new BorderLayout());
		add(label, BorderLayout.NORTH);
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

    /**
     * The label text is the window title that fetchPeer looks up, so setText changes which window
     * is found.
     */
    public String getText()
    {
        return label.getText();
    }
    public void setText(String t)
    {
        label.setText(t);
    }
    void fetchPeer()
    {
	    // The label is shown only during the lookup and hidden again afterwards.
	    label.setVisible(true);

        peerIsWindow = true;
        m_hWnd = WinShell.nFindTitledWindow1(hwndFrame, getText());
        if(m_hWnd == 0)
        {
            /* no such peer, so fall back to the frame window */
            peerIsWindow = false;
            // Using the frame handle here also makes isWJView return true and switches
            // getLocationOnPeer to summed AWT offsets.
            m_hWnd = hwndFrame;
        }
	    label.setVisible(false);
    }

	public void update(Graphics g)
	{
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
			if(pptViewer != null)
				pptViewer.nSetPPTPlacement(m_hWnd, p.x, p.y, width, height, l_mode);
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

			int l_mode = 0;

			if(showPPT)
				l_mode = mode;

			// Placement is only passed on for sizes larger than 1x1.
			p = getLocationOnPeer();
			if(pptViewer != null)
				pptViewer.nSetPPTPlacement(m_hWnd, p.x, p.y, r.width, r.height, l_mode);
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
		fetchPeer();
		repaintNative();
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
	}

	public void setAnnotationWindow(AnnotationWindow awin)
	{
		this.awin = awin;
		repaintNative();
	}
}
