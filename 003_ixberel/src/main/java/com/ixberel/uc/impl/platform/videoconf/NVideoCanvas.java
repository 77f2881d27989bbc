/*
 * Hosts a native video window inside an AWT canvas. open() stores the native handle, and from then
 * on every size or bounds change passes the new size and the current show/hide mode to
 * NVideo.nSetPlacement. Before open() the handle is 0, so no placement happens.
 */
package com.ixberel.uc.impl.platform.videoconf;

import com.ixberel.jni.media.NVideo;
import com.ixberel.jni.ui.JAWTCanvas;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.SystemColor;

public class NVideoCanvas extends  JAWTCanvas {

	NVideo nvideo = null;
	
    /**
     * One of these values is passed as the last argument to nSetPlacement.
     */
    static final int HIDE = 0;
    static final int SHOW = 1;
    
	int mode = SHOW;
    
	public NVideoCanvas(){
		super();
		
		this.setForeground(SystemColor.control);
        this.setBackground(SystemColor.control);

	}
	
	boolean isOpen = false;
	int m_hWnd = 0;
	
	public void open(){
		isOpen = true;
		m_hWnd = nGetCanvasHWnd();
	    if(nvideo!=null){
	    	repaint();
	    }
	}
	
	/**
	 * Re-applies the current bounds, which calls nSetPlacement with the current mode, instead of
	 * scheduling an AWT paint.
	 */
	public void repaint(){
		if(m_hWnd !=0){
			Rectangle r = this.getBounds();
			this.setBounds(r);
		}
	}
	
	/**
	 * toFront and toBack only change the mode, then re-place the window so the native side gets
	 * it.
	 */
	public void toFront(){
		mode = SHOW;
		repaint();
	}
	
	public void toBack(){
		mode = HIDE;
		repaint();
	}
	
	public void setSize(int width, int height) {
        super.setSize(width, height);
        if (m_hWnd != 0) {
            this.setBounds(this.getBounds());
        }
    }
	
	public void setSize(Dimension d){
		super.setSize(d);
        if(m_hWnd!=0){
        	this.setBounds(this.getBounds());
        }
	}
	
	public void setBounds(int x, int y, int width, int height){
		super.setBounds(x, y, width, height);
        // Sizes of 1 or less are skipped, so a 1x1 or 0x0 layout pass makes no native call.
        if(m_hWnd!=0 && width>1 && height>1){
            if(nvideo!=null){
            	nvideo.nSetPlacement(m_hWnd, 0, 0, width, height, mode);
            }
        }
	}
	
	public void setBounds(Rectangle r){
		super.setBounds(r);
        if(m_hWnd!=0 && r.width>1 && r.height>1){
            if(nvideo!=null){
            	nvideo.nSetPlacement(m_hWnd, 0, 0, r.width, r.height, mode);
            }
        }
	}
	
	/**
	 * The default preferred size is 160x120, and getPreferredSize returns this same object.
	 */
	Dimension dSize = new Dimension(160,120);
	
	public void setPreferredSize(int w, int h){
		dSize = new Dimension(w,h);
	}
	
	public Dimension getPreferredSize() {
        return dSize;
    }
	
	public NVideo getNVideo(){
		return nvideo;
	}
	
	public void setNVideo(NVideo nvideo){
		this.nvideo = nvideo;
		// A video set before open() is only stored; open() then repaints.
		if(nvideo!=null && isOpen)
			repaint();
	}
	
}
