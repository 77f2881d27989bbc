/*
 * Draws a table of CSMember entries: a grey header row, then one 20-pixel row per member showing
 * name, IP, login time and message. setParticipates supplies the list and paint renders it. Mouse
 * presses, routed through the adapter, set selectIndex, and paint highlights that row in blue.
 */
package com.ixberel.pluginsample;

import com.ixberel.cscommon.CSMember;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public class MLPanel extends Panel {
	
	BorderLayout borderLayout1 = new BorderLayout();
	/**
	 * Holds CSMember objects; paint casts each element, so any other type fails there.
	 */
	Vector vML = new Vector();
	SimpleDateFormat formatter = new SimpleDateFormat ("hh:mm:ss a");
	public MLPanel() {
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	void jbInit() throws Exception {
		this.addMouseListener(new com.ixberel.pluginsample.MLPanel_this_mouseAdapter(this));
		this.setLayout(borderLayout1);
	}
	/**
	 * Stores the caller's vector itself and leaves selectIndex as it is, so the highlight stays at
	 * the same row position.
	 */
	public void setParticipates(Vector v) {
		vML = v;
		repaint();
	}
    public Dimension getPreferredSize() {
        // One header row plus one row per member, 20 pixels each: three members give a height of
        // 80.
        return new Dimension(500, 20*(vML.size())+20);
    }
    public void paint(Graphics g) {
		Dimension d = getSize();
		g.setColor(Color.white);
		g.fillRect(0,0,d.width,d.height);
g.setColor(SystemColor.control);
g.fillRect(0,0,d.width,20);
g.setColor(Color.black);
		
		
		g.drawString(Resource.getString("Name"),20,16);
		g.drawString(Resource.getString("IP Address"),120,16);
		g.drawString(Resource.getString("Login Time"),220,16);
		g.drawString(Resource.getString("Message"),320,16);
				
		
		for (int i=0;i<vML.size();i++){
			g.setColor(Color.black);
			if(selectIndex == i)
			{
				g.setColor(Color.blue);
				g.fillRect(0,(i+1)*20,d.width,20);
				g.setColor(Color.white);
			}
			CSMember m = (CSMember)vML.elementAt(i);
			g.drawString(m.ui.getUsername(),20,20*(i+1)+16);			
			g.drawString(m.ui.getIP(),120,20*(i+1)+16);			
			g.drawString(formatter.format(new Date(m.time)),220,20*(i+1)+16);			
			g.drawString(m.msg,320,20*(i+1)+16);			
		}
	}
    int selectIndex = -1;
    public int getSelectedIndex()
    {
    	return selectIndex;
    }
	/**
	 * A press at y=45 gives 45/20=2, minus one, row 1. A press on the header gives -1 and clears
	 * the highlight, and one below the last row gives an index paint never matches.
	 */
	void this_mousePressed(MouseEvent e) {
		int y = e.getY();
		// row index below the 20-pixel header
		y = y/20;
		y = y-1;
		if(y == selectIndex)
			return;
		selectIndex = y;
		repaint();
		
		
	}
    
    
}
