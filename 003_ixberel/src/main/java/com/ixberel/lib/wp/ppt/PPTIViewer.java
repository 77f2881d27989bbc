/*
 * Displays pre-rendered slide images, the JPEG files in a folder derived from path, on a canvas
 * and tracks the current slide position. startShow counts the images, finds their shared name
 * prefix, loads the titles and shows slide 1. gotoSlide moves the position and loads that image.
 * Each image is fully decoded before the repaint and is drawn scaled to fit with its aspect ratio
 * kept. While presenting is set, position changes are reported to registered SlideShowListeners,
 * along with a packet that carries the new position.
 */
package com.ixberel.lib.wp.ppt;

import com.ixberel.wp.net.Packet;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.util.Vector;

public class PPTIViewer extends Canvas {

	public PPTIViewer() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Calls paint directly instead of the default update, which would clear the background first.
	 */
	public void update(Graphics g) {
		paint(g);
	}

	public void paint(Graphics g) {
		Dimension d = getSize();
		if (img != null) {
			int wd = d.width;
			int hd = d.height;
			int w0 = img.getWidth(this);
			int h0 = img.getHeight(this);
			// Fits the image inside the canvas: a 400x300 canvas and an 800x400 image give rate
			// 0.5; 400*0.5=200 is not above 300, so the image is drawn 400 wide and 200 high at y
			// 50.
			double rate = 1.0 * h0 / w0;
			if (d.width * rate > d.height) {
				wd = (int) (d.height / rate);
			} else {
				hd = (int) (d.width * rate);
			}
			while(true){
				// drawImage returns false while the image is not fully ready, so the loop sleeps
				// 100 ms and retries until it returns true.
				if(!g.drawImage(img, (d.width - wd) / 2, (d.height - hd) / 2, wd, hd, null)){
					try{
						Thread.sleep(100);
					}catch(Exception ex){
						
					}
				}else{
					break;
				}
			}
			
		} else {
			g.setColor(Color.white);
			g.fillRect(0, 0, d.width, d.height);
		}
	}

	File imageFile = null;

	Image img = null;

	/**
	 * Reads the whole file into memory, decodes it and waits on a MediaTracker so the image is
	 * complete before the repaint. A null file, a read failure or a decode error leaves img null,
	 * and paint then fills the canvas white.
	 */
	void setImageFile(File f) {
		imageFile = f;
		if (imageFile != null) {
			try {			
				img = null;
				int l = (int) f.length();
				byte[] bs =new byte[l];
				FileInputStream is = new FileInputStream(imageFile);
				int tl;
				// read may return fewer bytes than requested, so the loop continues until l bytes
				// are in or the stream ends.
				for(int rlen = 0; rlen < l; rlen += tl){
					tl = is.read(bs,rlen,l-rlen);
					if(tl==-1)break;
				}
				is.close();
				MediaTracker tracker = new MediaTracker(this);
				img = Toolkit.getDefaultToolkit().createImage(
						bs);
				tracker.addImage(img, 0);				
				tracker.waitForID(0);
				if (tracker.isErrorID(0))
					img = null;
			} catch (Exception e) {
				e.printStackTrace();
				img = null;
			}
		} else {
			img = null;
		}
		repaint();
	}

	String path;

	public void setPath(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}
	private String slideTag = "";
	/**
	 * Slide n is slideTag followed by n and .jpg inside fdir; tag "slide" and n 3 give slide3.jpg.
	 */
	private File getSlideFile(File fdir,int ind){
		return new File(fdir,slideTag+ind+".jpg");
	}
	public void startShow() {
		if (path != null) {			
			// Drops the last five characters of path and appends -ppti, so "/d/deck.pptx" becomes
			// "/d/deck-ppti".
			String s = path.substring(0, path.length() - 5) + "-ppti";
			File fdir = new File(s);
			if (!fdir.exists())
				return;
			// slideTotal must be set first because loadSlideShowInfo reads that many titles, and
			// loadSlideShowInfo sets slideTag, which getSlideFile needs for slide 1.
			slideTotal = calSlideTotal();
			Vector slideInfo = loadSlideShowInfo(fdir);
			fireSlideInfoReady(new SlideShowEvent(this, slideInfo));
			setImageFile(getSlideFile(fdir, 1));
			fireShowStarted(new SlideShowEvent(this));

		}
	}
	/**
	 * Takes the shortest .jpg name under 100 characters, lowercased, and strips its last five
	 * characters: "slide1.jpg" gives "slide" and "1.jpg" gives an empty tag. With no .jpg file the
	 * tag stays empty.
	 */
	public static String getSlideTag(File fdir){
		String slideTag="";
		String[] fns = fdir.list();
		String slidefn = null;
		int minLen = 100;
		for (int i = 0; i < fns.length; i++) {
			String fn = fns[i].toLowerCase();
			if (fn.endsWith(".jpg") && fn.length() < minLen) {
				minLen = fn.length();
				slidefn = fn;
			}
		}
		if(minLen==5)slideTag = "";
		else if(minLen!=100 && slidefn!=null){
			slideTag = slidefn.substring(0,minLen-5);
		}
		return slideTag;
	}
	Vector loadSlideShowInfo(File fdir) {		
		
		slideTag = getSlideTag(fdir);		
		Vector slideInfo = new Vector();
		try {
			File f = new File(fdir, "ssinfo.txt");
			BufferedReader r = new BufferedReader(new FileReader(f));
			// Reads one title per slide, line by line, from ssinfo.txt; if the file cannot be
			// opened or read, titles fall back to Slide 1, Slide 2 and so on.
			for (int i = 0; i < slideTotal; i++) {
				slideInfo.addElement(r.readLine());
			}
			r.close();
		} catch (Exception ex) {
			for (int i = 0; i < slideTotal; i++) {
				slideInfo.addElement("Slide " + (i + 1));
			}
		}
		return slideInfo;
	}
	int slideTotal = 0;
	/**
	 * Counts every file ending in .jpg in any letter case; returns 0 when path is null or the
	 * folder is missing.
	 */
	int calSlideTotal(){
		int total = 0;
		if (path == null) {
			return 0;
		}
		String s = path.substring(0, path.length() - 5) + "-ppti";
		File fdir = new File(s);
		if (!fdir.exists())
			return 0;
		
		String[] fns = fdir.list();
		for (int i = 0; i < fns.length; i++) {
			if (fns[i].toLowerCase().endsWith(".jpg"))
				total++;
		}		
		return total;
	}
	public void endShow() {
		setImageFile(null);
	}
	/**
	 * Position of the shown slide, counted from 1.
	 */
	int curPos = 1;
	boolean presenting;
	public void gotoSlide(int index) {

		if (path != null) {
			// negative indexes: -2 first, -1 last, -3 previous, -4 next
			if (index == -2) {
				curPos = 1;
			} else if (index == -1) {
				curPos = slideTotal;
			} else if (index == -3) {
				curPos--;
				if (curPos < 1)
					curPos = 1;
			} else if (index == -4) {
				curPos++;
				if (curPos > slideTotal)
					curPos = slideTotal;
			} else {
				// Any other index is used as given.
				curPos = index;
			}
			String s = path.substring(0, path.length() - 5) + "-ppti";
			setImageFile(getSlideFile(new File(s), curPos));
			// Only a presenting viewer notifies listeners. The position event and the packet of
			// type 'J' both carry the new position, the packet as four big-endian bytes.
			if(isPresenting()){
				firePositionUpdated(new SlideShowEvent(this, curPos));				
				Packet p = new Packet(int2ba(curPos));
				p.type = 'J';
				fireSendPPTPacket(new SlideShowEvent(this, p));
			}
		}

	}
	public boolean isPresenting() {
		return presenting;
	}
	public void setPresenting(boolean presenting) {
		this.presenting = presenting;
	}
	private void jbInit() throws Exception {
		this.setFont(new java.awt.Font("SansSerif", 0, 11));
	}

	/**
	 * Big-endian and the inverse of int2ba: bytes {0,0,1,2} give 258.
	 */
	public int ba2int(byte[] buf) {
		return (((buf[0] & 0xff) << 24) + ((buf[1] & 0xff) << 16)
				+ ((buf[2] & 0xff) << 8) + ((buf[3] & 0xff) << 0));
	}

	/**
	 * Most significant byte first: 258 gives {0,0,1,2}.
	 */
	public byte[] int2ba(int data) {
		byte[] buf = new byte[4];
		buf[0] = (byte) (data >>> 24);
		buf[1] = (byte) (data >>> 16);
		buf[2] = (byte) (data >>> 8);
		buf[3] = (byte) (data >>> 0);
		return buf;
	}
	/**
	 * Copy-on-write list: add and remove replace it with a changed clone, so a fire method can
	 * keep walking its snapshot while listeners change.
	 */
	private transient Vector slideShowListeners;

	public synchronized void removeSlideShowListener(SlideShowListener l) {
		if (slideShowListeners != null && slideShowListeners.contains(l)) {
			Vector v = (Vector) slideShowListeners.clone();
			v.removeElement(l);
			slideShowListeners = v;
		}
	}

	/**
	 * A listener already present is not added a second time.
	 */
	public synchronized void addSlideShowListener(SlideShowListener l) {
		Vector v = slideShowListeners == null ? new Vector(2)
				: (Vector) slideShowListeners.clone();
		if (!v.contains(l)) {
			v.addElement(l);
			slideShowListeners = v;
		}
	}
	/**
	 * Each fire method walks the list it read on entry and does nothing while no listener has ever
	 * been added.
	 */
	protected void fireShowStarted(SlideShowEvent e) {
		if (slideShowListeners != null) {
			Vector listeners = slideShowListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				((SlideShowListener) listeners.elementAt(i))
						.showStarted(e);
			}

		}
	}

	protected void fireSlideInfoReady(SlideShowEvent e) {
		if (slideShowListeners != null) {
			Vector listeners = slideShowListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				((SlideShowListener) listeners.elementAt(i))
						.slideInfoReady(e);
			}

		}
	}
	protected void fireShowEnded(SlideShowEvent e) {
		if (slideShowListeners != null) {
			Vector listeners = slideShowListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				((SlideShowListener) listeners.elementAt(i)).showEnded(e);
			}

		}
	}

	protected void firePositionUpdated(SlideShowEvent e) {
		if (slideShowListeners != null) {
			Vector listeners = slideShowListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				((SlideShowListener) listeners.elementAt(i))
						.positionUpdated(e);
			}

		}
	}
	protected void fireSendPPTPacket(SlideShowEvent e) {
		if (slideShowListeners != null) {
			Vector listeners = slideShowListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				((SlideShowListener) listeners.elementAt(i))
						.sendPPTPacket(e);
			}

		}
	}
}
