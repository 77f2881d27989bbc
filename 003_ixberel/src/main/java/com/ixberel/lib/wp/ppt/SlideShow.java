/*
 * Drives a slide show for a path that is either a native PPT file, played through the native
 * PPTViewer, or a .ppti archive, unzipped into a folder and played through PPTIViewer. The show
 * state lives in showing, presenting and ssindex, which gotoSlide, endShow and setPresenting all
 * touch. While presenting, show start, slide changes and show end go out to listeners as 'H', 'J'
 * and 'I' packets. receivePPTPacket feeds 'I' and 'J' packets back into endShow and gotoSlide.
 */
package com.ixberel.lib.wp.ppt;

import com.ixberel.jni.ui.PPTViewer;
import com.ixberel.jni.ui.PPTViewerEvent;
import com.ixberel.jni.ui.PPTViewerListener;
import com.ixberel.jni.ui.WinShell;
import com.ixberel.wp.ft.ZipUtils;
import com.ixberel.wp.net.Packet;

import java.io.File;
import java.util.Vector;

public class SlideShow {
	/**
	 * When true, show events are also sent to listeners as packets; cleared when a show ends.
	 */
	boolean presenting = false;
	String path = null;
	PPTViewer pptViewer = new PPTViewer();
	PPTIViewer pptiViewer = new PPTIViewer();
	/**
	 * Copy-on-write list: addSlideShowListener swaps in a new Vector, so a fire loop holding the
	 * old reference walks an unchanged snapshot.
	 */
	private transient Vector slideShowListeners;
	File cacheDir;
	public SlideShow() {
		try {
			jbInit();
			// Not set if jbInit throws, because the exception skips this line and is only printed.
			cacheDir = new File(WinShell.getAppConfDir(), "pptcache");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * After the native call, each .bmp in dest is converted to a .jpg with the same base name and
	 * then deleted, so "slide1.bmp" becomes "slide1.jpg". If dest is not a directory, list()
	 * returns null and the resulting exception is caught and printed.
	 */
	public void convertToImage1(String src, String dest) {
		pptViewer.nConvertToBMPImage(src, dest);
		try {
			File fDest = new File(dest);
			String[] fs = fDest.list();
			for (int i = 0; i < fs.length; i++) {
				if (fs[i].toLowerCase().endsWith(".bmp")) {
					File f = new File(dest, fs[i]);
					File fjpg = new File(dest, fs[i].substring(0, fs[i].length() - 3) + "jpg");
					bmp2jpg(f, fjpg);
					f.delete();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void bmp2jpg(File src, File dest) {
		WinShell.nBmp2Jpg(src.getAbsolutePath(), dest.getAbsolutePath());
	}
	public boolean isPPTSupported() {
		return pptViewer.nIsPPTSupported();
	}
	public void setPath(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	public void open() {
		pptViewer.nOpen();
	}

	public void close() {
		pptViewer.nClose();
	}
	/**
	 * Only the exact, case-sensitive ".ppti" suffix counts as not PPT; any other path is treated
	 * as PPT.
	 */
	public boolean isPPT() {
		if (path.endsWith(".ppti")) {
			return false;
		} else {
			return true;
		}
	}
	/**
	 * Guards startShow and endShow so a repeated call does nothing.
	 */
	boolean showing = false;
	public void startShow() {
		if (showing) {
			return;
		}
		showing = true;

		if (path.endsWith(".ppti")) {
			// A received .ppti is the zipped "-ppti" slide folder.
			File dir = new File(path.substring(0, path.length() - 5) + "-ppti");
			try {
				if (!dir.isDirectory() && new File(path).isFile())
					ZipUtils.unzip2Dir(new File(path), dir);
			} catch (Exception e) {
				e.printStackTrace();
			}
			pptiViewer.setVisible(true);
			pptiViewer.setPath(path);
			pptiViewer.startShow();
			if (isPresenting()) {
				Packet p = new Packet((new File(path)).getName().getBytes());
				p.type = 'H';
				fireSendPPTPacket(new SlideShowEvent(this, p));
			}
		} else {
			pptiViewer.setVisible(false);
			pptViewer.nStartShow(path);
		}
		
		// Jumps to the slide recorded by a gotoSlide call made before the show started, or to 1
		// after a reset.
		gotoSlide(ssindex);
	}
	public void endShow() {
		if (showing == false) {
			return;
		}
		// The next show starts again from slide 1.
		ssindex = 1;
		showing = false;

		if (path.endsWith(".ppti")) {
			pptiViewer.endShow();
		} else {
			pptViewer.nEndShow();
		}
		showEnded();
	}
	public void pauseShow() {
		if (showing && isPPT()) {
			pptViewer.nPauseShow();
		}
	}

	public void resumeShow() {
		if (showing && isPPT()) {
			pptViewer.nResumeShow();
		}
	}
	/**
	 * Last requested slide. It is kept even while no show runs, so startShow can resume there.
	 */
	int ssindex = 1;
	public void gotoSlide(int index) {
		ssindex = index;
		if (showing == false) {
			return;
		}

		if (path.endsWith(".ppti")) {
			pptiViewer.gotoSlide(index);
		}
		else {
			pptViewer.nGotoSlide(index);
			if (isPresenting()) {
				// The position sent is the index plus 1000, so slide 3 goes out as 1003.
				firePositionUpdated(new SlideShowEvent(this, index + 1000));
				Packet p = new Packet(int2ba(index + 1000));
				p.type = 'J';
				fireSendPPTPacket(new SlideShowEvent(this, p));
			}
		}
	}

	private void jbInit() throws Exception {
		// Routes native viewer callbacks into this class, which turns them into SlideShowEvents.
		pptViewer.addPPTViewerListener(new PPTViewerListener() {
			public void positionUpdated(PPTViewerEvent e) {
				pptViewer_positionUpdated(e);
			}
			public void slideInfoReady(PPTViewerEvent e) {
				pptViewer_slideInfoReady(e);
			}
		});
	}

	/**
	 * Reached from endShow and from the native end signal (pos -1). Listeners hear showEnded
	 * before the 'I' packet goes out, and presenting is cleared last, so the packet is still sent.
	 */
	void showEnded() {
		showing = false;
		
		fireShowEnded(new SlideShowEvent(this));

		if (isPresenting()) {
			Packet p = new Packet();
			p.type = 'I';
			fireSendPPTPacket(new SlideShowEvent(this, p));
		}
		setPresenting(false);
	}

	void pptViewer_slideInfoReady(PPTViewerEvent e) {
		fireSlideInfoReady(new SlideShowEvent(this, e.getSlideInfo()));
	}

	// pos -2: show started, -1: show ended, otherwise the current slide
	void pptViewer_positionUpdated(PPTViewerEvent e) {
		int pos = e.getPos();
		if (pos == -2) {
			fireShowStarted(new SlideShowEvent(this));
			if (isPresenting()) {
				Packet p = new Packet((new File(path)).getName().getBytes());
				p.type = 'H';
				fireSendPPTPacket(new SlideShowEvent(this, p));
			}
		} else if (pos == -1) {
			showEnded();
		} else {
			// Outside presenting mode, plain slide changes are not passed on to listeners.
			if (isPresenting()) {

				firePositionUpdated(new SlideShowEvent(this, pos));
				Packet p = new Packet(int2ba(pos));
				p.type = 'J';
				fireSendPPTPacket(new SlideShowEvent(this, p));
			}
		}

	}
	/**
	 * Reads 4 bytes big-endian. Each byte is masked with 0xFF so negative bytes do not
	 * sign-extend: {0,0,3,(byte)0xEB} gives 768+235 = 1003. Arrays shorter than 4 bytes throw.
	 */
	public int ba2int( byte[] buf ) {
	  int i = ( (( buf[0] & 0x000000FF ) << 24 ) + 
				(( buf[1] & 0x000000FF ) << 16 ) + 
				(( buf[2] & 0x000000FF ) <<  8 ) +
				(( buf[3] & 0x000000FF ) <<  0 ) );
	  return i;
	}
	/**
	 * The inverse of ba2int: 1003 becomes {0,0,3,(byte)0xEB}. The unsigned shifts keep each byte's
	 * bits exact for negative values too.
	 */
	public byte[] int2ba(int data) {
		byte[] buf = new byte[4];
		buf[0] = (byte)(data>>>24);
		buf[1] = (byte)(data>>>16);
		buf[2] = (byte)(data>>> 8);
		buf[3] = (byte)(data>>> 0);
		return buf;
	}

	public synchronized void addSlideShowListener(SlideShowListener l) {
		// Also registered on the .ppti viewer on every call, even when this list already holds the
		// listener.
		pptiViewer.addSlideShowListener(l);
    	Vector v = slideShowListeners == null ? new Vector(2) : (Vector) slideShowListeners.clone();
    	if (!v.contains(l)) {
    	    v.addElement(l);
    	    slideShowListeners = v;
    	}
	}
	protected void fireShowStarted(SlideShowEvent e) {
    	if (slideShowListeners != null) {
		    Vector listeners = slideShowListeners;
		    int count = listeners.size();
		    for (int i = 0; i < count; i++) {
       			((SlideShowListener) listeners.elementAt(i)).showStarted(e);
		    }
    	}
	}
	protected void fireSlideInfoReady(SlideShowEvent e) {
		if (slideShowListeners != null) {
		    Vector listeners = slideShowListeners;
		    int count = listeners.size();
		    for (int i = 0; i < count; i++) {
		    	((SlideShowListener) listeners.elementAt(i)).slideInfoReady(e);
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
		    	((SlideShowListener) listeners.elementAt(i)).positionUpdated(e);
		    }
		}
	}
	protected void fireSendPPTPacket(SlideShowEvent e) {
		if (slideShowListeners != null) {
		    Vector listeners = slideShowListeners;
		    int count = listeners.size();
		    for (int i = 0; i < count; i++) {
		    	((SlideShowListener) listeners.elementAt(i)).sendPPTPacket(e);
		    }
		}
	}
	public boolean isPresenting() {
		return presenting;
	}

	/**
	 * Turning presenting on resets the remembered slide to 1. The flag is mirrored into the .ppti
	 * viewer.
	 */
	public void setPresenting(boolean presenting) {
		this.presenting = presenting;
		if (presenting) {
			ssindex = 1;
		}
		pptiViewer.setPresenting(presenting);
	}
	/**
	 * 'I' ends the show and 'J' carries a 4-byte slide position. Any other packet type is ignored.
	 */
	public void receivePPTPacket(Packet p) {
		if (p.type == 'I') {
			endShow();
		} else if (p.type == 'J'){
			gotoSlide(ba2int(p.data));
		}
	}
}
