/*
 * Shows one tooltip window from a background thread that getInstance starts. Callers set the text
 * and position, then call showNear, which sizes the window and raises a pending flag; the thread
 * waits for that flag, waits half a second, and shows the window only if the request is still
 * pending and the text unchanged, then hides it after three seconds unless hideTip hid it first.
 * showNear, hideTip and the thread share this object's monitor, and each wait releases it so the
 * other calls can change the flag during the delays.
 */
package com.ixberel.wp.awt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Toolkit;
import java.awt.Window;

public class TooltipManager extends Thread {
	/**
	 * Owned at first by a new hidden frame; showNear replaces it with a window owned by the target
	 * component's frame.
	 */
	Window window = new Window(new Frame());
    Label label = new Label();
    int x = 0;
    int y = 0;
    /**
     * Tooltip size in pixels; setText recomputes width from the text, while height stays 20.
     */
    int width = 100;
    int height = 20;
    Dimension screenSize;
    
    /**
     * Set by showNear, cleared by hideTip or after a shown tip times out; the thread reads it only
     * while holding this object's monitor.
     */
    boolean pending = false;
    
    static TooltipManager instance = null;
    
    String text = "";
    String shownText = "";
    
    public TooltipManager() {
        label.setBackground(new Color(255, 255, 225));
        label.setForeground(Color.black);
        window.setBackground(Color.black);
        label.setFont(new Font("SansSerif", Font.PLAIN, 11));

        window.setLayout(null);
        window.add(label);
        
        screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    }
    
    /**
     * Creates the instance and starts its thread on the first call; later calls return that same
     * instance.
     */
    public static TooltipManager getInstance() {
    	if(null == instance)
    	{
    		instance = new TooltipManager();
    		instance.start();
    	}
    	return instance;
    }
    
    /**
     * A new window is needed because an AWT window's owner is fixed when it is constructed; the
     * label moves into it.
     */
    public void setFrame(Frame frame)
    {
		window = new Window(frame);
        window.setBackground(Color.black);
        window.setLayout(null);
        window.add(label);
    }
    
	public void setText(String text) {
		if(null == text)
			text = "";
		this.text = text;
		label.setText(text);
    	// Text pixel width plus 7 leaves room for the one-pixel border set in showNear; e.g. a
    	// 60-pixel string gives a 67-pixel window.
    	width = label.getFontMetrics(label.getFont()).stringWidth(text)+7;
	}

	public String getText() {
		return text;
	}

	/**
	 * Stores the requested point, then shifts only the window's location: a tip running past the
	 * right edge is pulled left to end at the edge, and one reaching within 50 pixels of the
	 * bottom moves up 44 pixels. Example on a 1024-wide screen with width 100: x = 980 becomes
	 * 924.
	 */
	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
        if(x<screenSize.width && (x+width)>screenSize.width)
        	x = screenSize.width-width;
        if(y<screenSize.height && (y+height)>(screenSize.height-50))
        	y = y - 44;
        window.setLocation(x, y);
	}
	
	/**
	 * Does nothing while the label is empty. Otherwise reparents the window if the component sits
	 * in another frame, applies the stored position and size, places the label one pixel inside so
	 * the black window background shows as a border, and wakes the thread.
	 */
	public synchronized void showNear(Component cmp) 
	{
		if(label.getText().length()>0)
		{
	        Frame frame = AWTUtils.getFrameParent(cmp);
			if(frame != window.getParent())
				setFrame(frame);
	        window.setBounds(x, y, width, height);
            label.setBounds(1, 1, width-2, height-2);
			pending = true;
			notifyAll();
		}
	}

	public synchronized void hideTip() 
	{
        window.hide();
        text = "";
		pending = false;
		notifyAll();
	}
	
	/**
	 * Runs for the life of the program, one request per cycle.
	 */
	public void run()
	{
		while(true)		// run forever until program ends.
		{
			synchronized(this)
			{
				// wait for notify message to show tooltip
				while(!pending)
					try{
						wait();
						}
					catch(Exception e){}
				// Captured before the delay so a text change during it can be detected.
				shownText = label.getText();
				try{
					// short delay before showing
					wait(500);
				}catch(Exception e){}
				// Compares by reference, not by content.
				if(pending &&  (shownText==text)) // still same strings, not erase
				{
					window.show();
					try{
						// keep the tip visible for 3 seconds
						wait(3000);
					}catch(Exception e){}
                    // Skips the reset when hideTip already hid the window during the display wait.
                    if(window.isVisible()) {
                        window.hide();
						pending = false;
					}
				}
			}
		}
	}
	
}
