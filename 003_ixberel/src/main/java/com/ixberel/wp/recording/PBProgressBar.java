/*
 * Thin bar that draws pos as a fraction of total, labels total as minutes and seconds, and lets a
 * mouse press seek. mousePressed maps the click x to a position and passes it to setPosition,
 * which repaints, then sends the old and new values under the name "position" to the listeners
 * kept in its own Vector.
 */
package com.ixberel.wp.recording;

import com.ixberel.wp.awt.TrPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

public class PBProgressBar
    extends TrPanel
    implements MouseListener {

    BorderLayout borderLayout1 = new BorderLayout();
    long pos = 0;
    long total = 100;

    public PBProgressBar() {
        try {
            jbInit();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    void jbInit() throws Exception {
        this.setFont(new java.awt.Font("SansSerif", 0, 11));
        this.setLayout(borderLayout1);
        this.addMouseListener(this);
    }

    public java.awt.Dimension getPreferredSize() {
        return new Dimension(100,16);
    }

    public void paint(Graphics g) {
        super.paint(g);

        Dimension d = this.getSize();
        // The right 50 pixels hold the time label, and the frame is 16 pixels tall, centred
        // vertically.
        int w = d.width - 50;
        int h0 = d.height/2 - 8;
        int h1 = d.height/2 + 8;

        g.setColor(Color.gray);
        g.drawLine(0,h0,0,h1);
        g.drawLine(0,h0,w,h0);

        g.setColor(Color.lightGray);
        g.drawLine(0,h1,w,h1);
        g.drawLine(w,h0,w,h1);

        g.setColor(Color.blue);
        // Fill width is w*pos/total: w=150, pos=25 and total=100 give 37 pixels.
        g.fillRect(0,h0,(int)(w*(1.0*pos/total)),16);

        // total=125000 gives 2 minutes and 5 seconds, so the label is "2m5s".
        String stime = ""+total/60000 + "m" + total%60000/1000 +"s";

        g.drawString(stime,d.width-45,d.height/2+4);
    }

    public long getPosition() {
        return pos;
    }

    public void setPosition(long pos) {
        this.pos = pos;
        this.repaint();
    }

    public void setTotal(long total) {
        this.total = total;
        this.repaint();
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
        Dimension d = this.getSize();
        int w = d.width - 50;

        Point p =e.getPoint();

        long oldPos = pos;
        // With w=150, x=75 and total 100, the new position is 50.
        this.setPosition( (long) ((double)p.x/(double)w*total) );

        // Sent after setPosition, so pos already holds the new value.
        this.firePropertyChangeListenerPropertyChange(
            new PropertyChangeEvent(
                this,
                "position",
                new Long(oldPos),
                new Long(pos)
            )
        );
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseClicked(MouseEvent e) {
    }


	/**
	 * Created on the first add; until then, removing a listener and firing an event both return at
	 * once.
	 */
	private Vector listenerList = null;


	public synchronized void addPropertyChangeListener(PropertyChangeListener listener)
	{
		if (listenerList == null) listenerList = new Vector();
		listenerList.addElement(listener);
	}

	public synchronized void removePropertyChangeListener(
        PropertyChangeListener listener
        )
	{
		if (listenerList == null) return;
		listenerList.removeElement(listener);
	}

	private void firePropertyChangeListenerPropertyChange(PropertyChangeEvent event)
	{
	  if (listenerList== null) return;

		for (int i=0; i<listenerList.size(); i++) {
			PropertyChangeListener listener = (PropertyChangeListener)listenerList.elementAt(i);
		  listener.propertyChange( event );
		}
	}

}
